/*
 * Renders a free-form collage into an offscreen framebuffer twice the surface size, then draws
 * that texture onto the screen through backgroundRenderer. Overlays are placed by touch,
 * hit-tested topmost first and brought to the front when picked. Each overlay gets a permanent
 * position number from overlayCount. curOverlayId names the overlay whose image setCurOverlayImage
 * replaces. While something is selected and not capturing, a frame outline is drawn right after
 * the selected overlay each frame, and the listener is notified.
 */
package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.PipOverlayFilter;
import com.velsavex.corephoto.blur.TextureSlotFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.gl.transform.DefaultFilter;
import com.velsavex.corephoto.gl.transform.GlOverlay;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.render.operation.Operation;
import com.aldalio.module.base.log.Logger;

import java.nio.IntBuffer;
import java.util.List;

public class FramebufferCollageView extends BaseCollageGLSV {

    protected TextureSlotFilter backgroundRenderer;
    protected IntBuffer framebufferIds;
    protected int backgroundTextureUnit = 0;
    /**
     * Only ever increments, so positions are never reused after overlays are added.
     */
    protected int overlayCount = 0;
    private int curOverlayId = -1;

    private int fboWidth, fboHeight;
    protected int textureId;

    private DefaultFilter frameOverlay;

    public FramebufferCollageView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    /**
     * Matches overlays by their position number. Returns null whenever curOverlayId is -1,
     * whatever id is passed.
     */
    private Overlay findOverlayById(int id){
        if(overlays!= null && curOverlayId != -1){
            for(Overlay overlay: overlays){
                if(((GlOverlay)overlay).getPosition()==id){
                    return overlay;
                }
            }
        }

        return null;
    }

    /**
     * Copies the selected overlay's zoom, offsets and rotation onto the frame filter and draws it
     * into the currently bound framebuffer. Any exception from these calls is caught, so the rest
     * of the frame still draws.
     */
    private void updateFrameOverlay(){
        if(frameOverlay != null && selectedOverlay != null){
            final Overlay overlay = frameOverlay;
            try {
                overlay.setFrameHeight(surfaceHeight);
                frameOverlay.setFrameWidth(surfaceWidth);
                frameOverlay.setZoom(selectedOverlay.getZoom());
                frameOverlay.setOffsetX(selectedOverlay.getOffsetX());
                frameOverlay.setOffsetY(selectedOverlay.getOffsetY());
                frameOverlay.setRotation(selectedOverlay.getRotation());
                frameOverlay.setBorderSize(strokeWidth);
                frameOverlay.draw();
            }catch (Exception ignored){
            }
        }
    }

    @Override
    protected Overlay resolveOverlay(Overlay so, GestureEvent.TouchPoint tp){
        // With no overlay yet, the list is searched from the end, because later overlays are drawn
        // on top. The touch point is shifted so the surface centre is the origin. A hit is moved
        // to the front.
        if (so == null) {
            int size = overlays.size();
            int idx_of_overlay = -1;
            for (int i = size - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay.containsPoint(tp.getX() - surfaceWidth / 2, tp.getY() - surfaceHeight / 2)) {
                    idx_of_overlay = i;
                    so = overlay;
                    break;
                }
            }

            if (idx_of_overlay != -1) {
                bringToFront(overlays, so);
            }
        }

        if (so != selectedOverlay) {
            if (selectedOverlay != null && (selectedOverlay instanceof AnimatedTransform)) {
                ((AnimatedTransform) selectedOverlay).cancel();
            }
        }

        return so;
    }


    @Override
    public void onMySurfaceChanged(boolean slowMode) {
        // The offscreen target is rebuilt at twice the surface size. The old framebuffer and
        // texture are released before new ones are made, and backgroundRenderer is resized before
        // super runs.
        fboWidth = (int) (surfaceWidth * 2);
        fboHeight = (int) (surfaceHeight * 2);

        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds);
        } else {
            framebufferIds = IntBuffer.allocate(1);
        }

        OpenGLUtils.deleteTextureIfValid(textureId);

        GLES20.glGenFramebuffers(1, framebufferIds);
        textureId = OpenGLUtils.createFBOTexture(fboWidth, fboHeight, framebufferIds.get(0), logInfo);

        backgroundRenderer.setFrameHeight(fboHeight);
        backgroundRenderer.setFrameWidth(fboWidth);
        backgroundRenderer.setCanvasSize(fboWidth, fboHeight);

        super.onMySurfaceChanged(slowMode);
    }

    @Override
    public void addOverlays(String... overlayNameList) {
        if (overlayNameList == null) {
            return;
        }

        // Total count after adding, passed to every new overlay's style. For example, 2 existing
        // plus 3 new gives 5 for each of the three.
        int overlaySize = overlayNameList.length + overlays.size();
        for (String name : overlayNameList) {
            GlOverlay overlay = new GlOverlay(getContext(), name,
                    0);
            overlay.setImageLoaded(false);

            overlay.setPosition(overlayCount++);
            overlay.setStyle(overlaySize);

            overlays.add(overlay);

            // A single name added to a non-empty collage selects the new overlay and notifies the
            // listener.
            if (overlayNameList.length == 1 && overlays.size() > 1) {
                // which means it is user to add a single empty overlay
                selectedOverlay = overlay;

                listener.onOverlaySelected(selectedOverlay);
                listener.onOverlayUpdated(selectedOverlay);
            }
        }
    }

    /**
     * Replaces the image of the overlay matching curOverlayId and selects it. If there is no
     * match, a new overlay is added instead.
     */
    public void setCurOverlayImage(String imagePath) {
        GlOverlay curOverlay = (GlOverlay) findOverlayById(curOverlayId);
        if(curOverlay != null){
            curOverlay.setLabel(imagePath);
            curOverlay.setPosCalculated(false);
            curOverlay.setKeepPosition(true);
            curOverlay.setImageLoaded(false);
            selectedOverlay = curOverlay;
            listener.onOverlaySelected(selectedOverlay);
        }else{

            addOverlays(imagePath);
        }
    }

    @Override
    protected void layoutOverlays(boolean needsRecenter) {

        // needsRecenter is not used here. Overlays whose image is not loaded get their filters
        // reloaded and load at screen size, and every overlay is resized to the surface.
        for (Overlay o : overlays) {
            GlProgramFilter pingPongRenderer = (GlProgramFilter) o;
            if (!pingPongRenderer.isImageLoaded()) {
                pingPongRenderer.reloadFilters();
                o.loadImage(screenWidth, screenHeight);
            }

            o.setCanvasSize((int) surfaceWidth, (int) surfaceHeight);
        }
    }

    @Override
    public void setOverlayNames(String[] names) {
        // Every name becomes a new overlay; existing overlays are not relabelled.
        addOverlays(names);
    }

    @Override
    protected void onMySurfaceCreated() {
        super.onMySurfaceCreated();
        ((PipOverlayFilter) background).resetFlipV();

        backgroundRenderer = new TextureSlotFilter("", backgroundTextureUnit);
        backgroundRenderer.reloadFilters();

        frameOverlay = new DefaultFilter();
        frameOverlay.reloadFilters();
    }

    @Override
    public int getNumOfEmptyOverlays() {
        int maxOverlays = 15;

        // Remaining room out of a fixed 15; with 4 overlays it reports 11.
        return maxOverlays - overlays.size();
    }

    @Override
    public void drawAllOverlays() {
        // Pass one draws the background and overlays into the offscreen framebuffer at its doubled
        // size.
        GLES20.glViewport(0, 0, fboWidth, fboHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        background.draw();

        int size = overlays.size();
        for (int i = 0; i < size; i++) {
            Overlay overlay = overlays.get(i);
            if (overlay == null) {
                continue;
            }

            overlay.draw();

            if (!capturing && selectedOverlay != null && selectedOverlay == overlay) {
                updateFrameOverlay();
                listener.onOverlayUpdated(selectedOverlay);
            }
        }

        // Pass two restores the default framebuffer and surface viewport, then draws the offscreen
        // texture through backgroundRenderer.
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        backgroundRenderer.setTextureUnit(backgroundTextureUnit);
        backgroundRenderer.setSlotTextureId(textureId);
        backgroundRenderer.draw();
    }

    public void setBgOperation(BlendSource... ops) {
        Logger.log("CollageEditorFGLSV", " setOperation: ");
        // Only the background renderer's filters change, on the GL thread.
        queueEvent(() -> {
            backgroundRenderer.setFilters(ops);
            requestRender();
        });
    }

    public void setBorderColor(int borderColor){
        // Sets the colour directly on the calling thread; the cast assumes every overlay is a
        // GlOverlay.
        for(GlOverlay overlay: (List<GlOverlay>)(List<?>)overlays){
            overlay.setColor(borderColor);
        }
        requestRender();
    }

    public void setCurOverlayId(int curOverlayId) {
        this.curOverlayId = curOverlayId;
    }

    @Override
    public void setOperation(final BlendSource... ops) {
        Logger.log("CollageEditorFGLSV", " setOperation: ");
        listener.showBusyLayer();
        queueEvent(() -> {
            // Overlay 0 receives the filters first, so its extra textures are ready for the others
            // to share.
            for (int i = 0; i < overlays.size(); i++) {
                GlProgramFilter filter = (GlProgramFilter) overlays.get(i);
                if (i == 0) {
                    filter.setFilters(ops);
                } else {
                    filter.setFiltersWithOptions(false, ops);
                    filter.setExtraTextures(((GlProgramFilter) (overlays.get(0))).getExtraTextures());
                }
            }
            requestRender();
            listener.hideBusyLayer();
        });
    }

}
