package com.velsavex.corephoto.blur;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

/**
 * Binds a second texture to its own texture unit before drawing.
 */

public class TextureSlotFilter extends GlProgramFilter {
    private int textureId2;
    private int textureUnit2;

    public TextureSlotFilter(String imagePath, int textureIndex) {
        super(imagePath, textureIndex);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
    }


    public void setTextureId2(int textureId2) {
        this.textureId2 = textureId2;
    }

    public void setTextureUnit(int textureUnit) {
        this.textureUnit2 = textureUnit;
    }
}
