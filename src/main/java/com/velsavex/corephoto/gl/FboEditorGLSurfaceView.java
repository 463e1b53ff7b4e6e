/*
 * Editor view that draws in two passes: drawIntoFbo renders into an off-screen framebuffer of
 * the surface size, and drawFboToScreen then draws to the screen, reading that framebuffer's
 * colour texture (fboTextureId) through texture unit fboTextureUnit.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.render.operation.Operation;

public class FboEditorGLSurfaceView extends BaseEditorGLSurfaceView {
    /**
     * The framebuffer's colour texture.
     */
    protected int fboTextureId;
    /**
     * The texture unit drawFboToScreen reads fboTextureId from.
     */
    protected int fboTextureUnit;
    private int[] framebufferId;

    public FboEditorGLSurfaceView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    @Override
    public void onMySurfaceChanged(boolean firstTime) {
        super.onMySurfaceChanged(firstTime);
        if (framebufferId != null) {
            GLES20.glDeleteFramebuffers(1, framebufferId, 0);
            OpenGLUtils.deleteTextureIfValid(fboTextureId);
        } else {
            framebufferId = new int[1];
        }
        GLES20.glGenFramebuffers(1, framebufferId, 0);
        fboTextureId = OpenGLUtils.createFBOTexture((int) surfaceWidth, (int) surfaceHeight, framebufferId[0], logInfo);
    }

    @Override
    protected void drawAllOverlays() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        drawIntoFbo();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        drawFboToScreen();
    }

    protected void drawIntoFbo() {
    }

    protected void drawFboToScreen() {
    }
}
