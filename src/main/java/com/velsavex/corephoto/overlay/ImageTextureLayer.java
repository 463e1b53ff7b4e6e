/*
 * Uploads a blurred 256x256 copy of the labelled image as the layer's source texture and sets up a
 * second texture handle for ping-pong rendering.
 */
package com.velsavex.corephoto.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.FilterMarker;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.support.BitmapBlur;
import com.velsavex.corephoto.support.BitmapLoader;

public class ImageTextureLayer extends PingPongFilter implements FilterMarker {

    private int blurRadius = 15;

    public ImageTextureLayer(String imageAssetPath, int layerIndex) {
        super(imageAssetPath, layerIndex);
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    @Override
    public void loadImage(int viewWidth, int viewHeight) {
        String imagePath = getLabel();
        Bitmap bitmap = null;
        // A null or empty label skips loading, so textureId keeps its previous value.
        if (imagePath != null && !"".equals(imagePath)) {
            bitmap = BitmapLoader.load(imagePath, 256, 256);
        }
        if (bitmap != null) {
            BitmapBlur.blur(bitmap, blurRadius, true);
            setPivotX(bitmap.getWidth());
            setPivotY(bitmap.getHeight());
            setFrameWidth(bitmap.getWidth());
            setFrameHeight(bitmap.getHeight());
            textureId = OpenGLUtils.loadTexture(bitmap);

            bitmap.recycle();
        }
        // Slot 0 holds the source texture and slot 1 a freshly generated texture handle. The
        // handle is generated on every call, even when no bitmap was loaded.
        textureIds[0] = textureId;
        int[] textureHandles = new int[1];
        GLES20.glGenTextures(1, textureHandles, 0);
        textureIds[1] = textureHandles[0];
        // Marks that no effect has yet been applied to the new texture pair.
        effectApplied = false;
    }

}
