/*
 * Loads the labelled image at 256x256, blurs it and uploads it as this filter's texture, recording
 * the bitmap size as the pivot. setBlurAmount deletes the current texture and repeats the load,
 * blur and upload, so a new amount takes effect at once.
 */
package com.velsavex.corephoto.filter;

import android.graphics.Bitmap;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.support.BitmapBlur;
import com.velsavex.corephoto.support.BitmapLoader;

public class BlurFilter extends GlProgramFilter {

    private float blurAmount = 0.3f;

    public BlurFilter(String imageAssetPath) {
        super(imageAssetPath, 0);
    }

    @Override
    public void loadImage(int viewWidth, int viewHeight) {
        Bitmap bmp = BitmapLoader.load(getLabel(), 256, 256);
        if (bmp != null) {
            setPivotX(bmp.getWidth());
            setPivotY(bmp.getHeight());
            // The radius is blurAmount times 50, truncated to an int. The default 0.3 gives radius
            // 15, and any amount below 0.02 gives radius 0.
            BitmapBlur.blur(bmp, (int) (blurAmount * 50.0f), true);
            textureId = OpenGLUtils.loadTexture(bmp);
            bmp.recycle();
        }
    }

    public void setBlurAmount(float amount) {
        blurAmount = amount;
        // Delete old texture, then reload bitmap with new blur amount
        OpenGLUtils.deleteTextureIfValid(textureId);
        Bitmap bmp = BitmapLoader.load(getLabel(), 256, 256);
        if (bmp != null) {
            BitmapBlur.blur(bmp, (int) (amount * 50.0f), true);
            textureId = OpenGLUtils.loadTexture(bmp);
            bmp.recycle();
        }
    }
}
