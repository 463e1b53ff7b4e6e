package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.gloverlay.TiltShiftOverlay;
import com.aldalio.module.base.log.Logger;

public class CameraGLSV extends com.velsavex.corephoto.gl.CameraGLSV {
    private int cascadeCount = 1;
    private int verticalPadding = 0;
    private int horizontalPadding = 0;

    public CameraGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
        splitV = 0.2f;
    }

    public synchronized void setCascadeCount(int cascadeCount) {
        this.cascadeCount = cascadeCount;
        float ratio = 0.1f;
        if (cascadeCount > 4) {
            ratio = 0.4f / cascadeCount;
        }
        verticalPadding = (int) (surfaceHeight * ratio);
        horizontalPadding = (int) (surfaceWidth * ratio);
        Logger.log("CameraGLSV", "updateCascadeCount() cascadeCount：" + cascadeCount + " surHeight:"
                + surfaceHeight + " surWidth:" + surfaceWidth
                + " vPadding:" + verticalPadding
                + " hPadding:" + horizontalPadding);
    }

    @Override
    protected void onMySurfaceCreated() {
        overlay = new TiltShiftOverlay();
        super.onMySurfaceCreated();
    }

    @Override
    protected synchronized void drawCameraFrame() {
        if (surfaceTexture != null) {
            ((TiltShiftOverlay) overlay).setOffsetH(splitV * 30 / surfaceWidth);
            ((TiltShiftOverlay) overlay).setOffsetV(splitV * 30 / surfaceHeight);
            overlay.setRotation(cameraRotation);
            for (int i = 0; i < cascadeCount; i++) {
                int width = (int) surfaceWidth - (horizontalPadding * i) * 2;
                int height = (int) surfaceHeight - (verticalPadding * i) * 2;
                if (width <= 0 || height <= 0) continue;
                GLES20.glViewport(horizontalPadding * i, verticalPadding * i, width, height);
                overlay.draw();
            }
        }
    }

    public int getCascadeCount() {
        return cascadeCount;
    }
}
