/*
 * GLSurfaceView renderer base that owns a list of image overlays and the current surface size;
 * subclasses add overlays, apply operations and draw. onSurfaceChanged records the size that
 * subclasses use when loading images. onSurfaceCreated refreshes the maximum texture size, so
 * overrides of it should call super.
 */
package com.aldalio.module.editor.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.gl2.OpenGLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseRenderer implements GLSurfaceView.Renderer {
    /**
     * Zero until the first onSurfaceChanged, so an overlay loaded before that sees a 0x0 surface.
     */
    protected int viewWidth, viewHeight;
    protected List<Overlay> overlays;// Images to be drawn
    protected Context context;

    public BaseRenderer(Context context){
        this.context = context;
        overlays= new ArrayList<>();
    }


    /**
     * remove overlays from the active list
     */
    public void clearOverlays() {
        // Release runs for every overlay before the references are dropped from the list.
        for(Overlay overlay:overlays){
            overlay.release();
        }
        overlays.clear();
    }

    /**
     * Adds an overlay for the given image path; subclasses implement this.
     */
    public void addOverlay(String item) {
        // The base renderer cannot add overlays: this always throws, so any subclass that receives
        // images must override it.
        throw new NullPointerException();
    }

    public void setOperations (BlendSource... effect) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * Remove overlay from the viewer
     */
    public void removeOverlay(String path) {
        // An iterator is used so matches can be removed during the loop. Every overlay whose label
        // equals path is removed, duplicates included, and a null path throws.
        Iterator<Overlay> iterator = overlays.iterator();
        while(iterator.hasNext()) {
            Overlay overlay = iterator.next();
            if(path.equals(overlay.getLabel())) {
                overlay.release();
                iterator.remove();
            }
        }
    }

    /**
     * revert overlay to original texture
     */
    public void resetOverlays() {
        for(Overlay overlay:overlays){
            // Assumes every overlay is both a GlProgramFilter and a PingPongFilter; any other type
            // throws ClassCastException. Only overlays whose current texture differs from the
            // original are released and pointed back at it, including slot 0 of the array that
            // getTextureIds returns.
            GlProgramFilter filter = (GlProgramFilter) overlay;
            int originalTextureId = filter.getOriginalTextureId();
            if(originalTextureId != filter.getTextureId()) {
                overlay.release();
                filter.setTextureId(originalTextureId);
                ((PingPongFilter) overlay).getTextureIds()[0] = originalTextureId;
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        OpenGLUtils.updateMaxTextureSize();
    }
}
