/*
 * Produces a blurred texture from the image at the label path: the bitmap is requested at 256 by
 * 256, blurred in place with a radius of strength times 50, uploaded with OpenGLUtils, then
 * recycled. loadImage also records the bitmap size as the frame size, while setStrength deletes
 * the current texture and repeats the load and blur without changing the frame size.
 */
package com.velsavex.corephoto.gl.effect;

import android.graphics.Bitmap;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.support.BitmapBlur;
import com.velsavex.corephoto.support.BitmapLoader;

public class BlurFilter extends GlProgramFilter {
    private float strength = 0.3f;

    public BlurFilter(String savedPath) {
        super(savedPath, 0);
    }

    public float getStrength() {
        return strength;
    }

    @Override
    public void loadImage(int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapLoader.loadBitmap(getLabel(), 256, 256);
        if (bitmap != null) {
            setFrameWidth(bitmap.getWidth());
            setFrameHeight(bitmap.getHeight());
            // The radius is truncated to an int, so the default strength of 0.3 gives 15.
            BitmapBlur.blur(bitmap, (int) (strength * 50), true);
            textureId = OpenGLUtils.loadTexture(bitmap);
            bitmap.recycle();
        }
    }

    public void setStrength(float strength) {
        this.strength = strength;
        // The old texture is deleted first, so each change of strength replaces the texture rather
        // than adding another.
        OpenGLUtils.deleteTextureIfValid(textureId);
        Bitmap bitmap = BitmapLoader.loadBitmap(getLabel(), 256, 256);
        if (bitmap != null) {
            BitmapBlur.blur(bitmap, (int) (strength * 50), true);
            textureId = OpenGLUtils.loadTexture(bitmap);
            bitmap.recycle();
        }
    }
}
