/*
 * After the base bindings, a second texture is bound on its own unit; setSlotTextureId and
 * setTextureUnit set that pair, both default to 0, and the base textureUnit is left untouched.
 */
package com.velsavex.corephoto.blur;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

/**
 * Binds a second texture to its own texture unit before drawing.
 */

public class TextureSlotFilter extends GlProgramFilter {
    private int slotTextureId;
    private int slotTextureUnit;

    public TextureSlotFilter(String imagePath, int textureIndex) {
        super(imagePath, textureIndex);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Leaves the slot unit active for later texture calls.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slotTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, slotTextureId);
    }


    public void setSlotTextureId(int slotTextureId) {
        this.slotTextureId = slotTextureId;
    }

    public void setTextureUnit(int textureUnit) {
        this.slotTextureUnit = textureUnit;
    }
}
