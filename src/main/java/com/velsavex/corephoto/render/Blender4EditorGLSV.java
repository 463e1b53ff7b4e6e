package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl.BaseBlenderGLSV;
import com.velsavex.corephoto.gl.GLCapabilities;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.gloverlay.TiltShiftOverlay;
import com.velsavex.corephoto.blend.source.BlendSource;

import java.util.Collections;

public class Blender4EditorGLSV extends BaseBlenderGLSV {

    private BlendSource firstOperation;
    private BlendSource secondOperation;
    private BlendSource thirdOperation;

    public Blender4EditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, 4, logInfo);
    }

    @Override
    public void onMySurfaceChanged(boolean isLayoutChanged) {
        super.onMySurfaceChanged(isLayoutChanged);
        blurPasses[0].setTextureIds(textureIds[0], textureIds[1]);
        blurPasses[1].setTextureIds(textureIds[2], textureIds[3]);
        blurPasses[2].setTextureIds(textureIds[4], textureIds[5]);
    }

    @Override
    public void addOverlays(String... paths) {
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                Overlay overlay = new BitmapOverlay(path, 0, overlays.size(), 1, false);
                overlays.add(overlay);
            }
        }
    }

    @Override
    protected void drawAllOverlays() {
        super.drawAllOverlays();
        if (!GLCapabilities.isRenderThread()) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(4));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            blurPasses[0].draw();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(5));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            blurPasses[1].draw();
        }
        super.drawCascades(blurPasses[2]);
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        if (firstOperation != operations[0] || secondOperation != operations[1] || thirdOperation != operations[2]) {
            firstOperation = operations[0];
            secondOperation = operations[1];
            thirdOperation = operations[2];
            for (Overlay overlay : overlays) {
                overlay.resetTransform();
            }
            for (TiltShiftOverlay overlay : blurPasses) {
                overlay.resetTransform();
            }
            clearRenderFlags();
        }
        listener.showBusyLayer();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                blurPasses[0].setFilters(firstOperation);
                blurPasses[1].setFilters(secondOperation);
                blurPasses[2].setFilters(thirdOperation, operations[3], operations[4]);
                requestRender();
                listener.hideBusyLayer();
            }
        });
    }

    @Override
    public void resetAll() {
        Collections.rotate(overlays, 1);
        super.resetAll();
    }
}
