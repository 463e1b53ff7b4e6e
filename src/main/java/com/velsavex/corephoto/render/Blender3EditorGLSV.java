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

public class Blender3EditorGLSV extends BaseBlenderGLSV {

    private BlendSource firstOperation;
    private BlendSource secondOperation;


    public Blender3EditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, 3, logInfo);
    }

    @Override
    public void onMySurfaceChanged(boolean isLayoutChanged) {
        super.onMySurfaceChanged(isLayoutChanged);
        blurPasses[0].setTextureIds(textureIds[0], textureIds[1]);
        blurPasses[1].setTextureIds(textureIds[2], textureIds[3]);
    }

    @Override
    public void addOverlays(String... paths) {
        if (paths != null && paths.length > 0) {
            for (int i = 0; i < paths.length; i++) {
                Overlay overlay;
                if (i == 2) {
                    overlay = new BitmapOverlay(paths[i], 0, overlays.size(), 1, true);
                    overlay.flipHorizontal();
                } else {
                    overlay = new BitmapOverlay(paths[i], 0, overlays.size(), 1, false);
                }
                overlays.add(overlay);
            }
        }
    }

    @Override
    protected void drawAllOverlays() {
        super.drawAllOverlays();
        if (!GLCapabilities.isRenderThread()) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(3));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            blurPasses[0].draw();
        }
        super.drawCascades(blurPasses[1]);
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        if (firstOperation != operations[0] || secondOperation != operations[1]) {
            firstOperation = operations[0];
            secondOperation = operations[1];
            for (Overlay overlay : overlays) {
                overlay.resetTransform();
            }
            for (TiltShiftOverlay overlay : blurPasses) {
                overlay.resetTransform();
            }
            clearRenderFlags();
        }
        listener.showBusyLayer();
        queueEvent(() -> {
            blurPasses[0].setFilters(firstOperation);
            blurPasses[1].setFilters(secondOperation, operations[2], operations[3]);
            requestRender();
            listener.hideBusyLayer();
        });
    }

    @Override
    public void resetAll() {
        Collections.rotate(overlays, 1);
        ((BitmapOverlay) overlays.get(0)).setReversed(false);
        ((BitmapOverlay) overlays.get(1)).setReversed(false);
        ((BitmapOverlay) overlays.get(2)).setReversed(true);
        overlays.get(2).flipHorizontal();
        overlays.get(0).flipHorizontal();
        clearRenderFlags();
        releaseOverlays();
        super.resetAll();
    }
}
