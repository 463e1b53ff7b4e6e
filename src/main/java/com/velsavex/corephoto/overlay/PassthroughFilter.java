/*
 * Draws the assigned texture straight to the output with no shader processing, without aspect
 * fitting, repeating or vertical flip.
 */
package com.velsavex.corephoto.overlay;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

/**
 * Base layer — renders texture directly with no filter processing.
 */
public class PassthroughFilter extends GlProgramFilter {

    protected static String passthroughShader =
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " void main() { \n" +
            "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    public PassthroughFilter() {
        super("", 1, 0, 1);
        this.keepAspect = false;
        this.repeatTexture = false;
        this.flipY = false;
    }

    @Override
    protected String getFragmentShader() {
        return passthroughShader;
    }

    @Override
    protected void bindUniforms() {
        // The superclass uniform binding is not called, so only this texture on unit 0 and its
        // sampler are set up for the draw.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
    }
}
