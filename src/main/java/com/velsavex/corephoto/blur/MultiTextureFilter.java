/*
 * Copies a texture to the output through a plain sampling shader, with input binding and sizing to
 * the input turned off. bindUniforms binds each extra texture to the unit its key names and points
 * the sampler at unit 1, so the image drawn is whatever is bound to unit 1.
 */
package com.velsavex.corephoto.blur;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

public class MultiTextureFilter extends GlProgramFilter {
    private static String fragmentShader = "" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " void main() { \n" +
            "     gl_FragColor =texture2D(inputImageTexture,textureCoordinate);\n" +
            "}\n";
    public MultiTextureFilter() {
        super("", -1, -1, 1);
        scaleToInput = false;
        resizeToInput = false;
        bindInput = false;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        //set multi textures
        if(extraTextures.size()>0){
            if (extraTextures.size() > 0) {
                for (int i = 0; i < extraTextures.size(); i++) {
                    int unitId = extraTextures.keyAt(i);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unitId);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraTextures.valueAt(i));
                }
            }
            // With no extra textures the sampler uniform is left as it was.
            GLES20.glUniform1i( GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), 1);
        }
    }
}
