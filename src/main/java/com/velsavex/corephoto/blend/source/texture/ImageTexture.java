/*
 * Wraps a single asset texture path. It loads the bitmap through the shared PhotoAppUtils instance
 * on first request and keeps it for later calls, while the other accessors return null or zero.
 */
package com.velsavex.corephoto.blend.source.texture;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.PhotoAppUtils;

public class ImageTexture implements TextureSource {

    private Bitmap bitmap;

    private String path;

    public ImageTexture(String path) {
        this.path = path;
    }


    @Override
    public String[] getPaths() {
        return new String[] {path};
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public Bitmap getBitmap() {
        // The bitmap is cached after the first load; if the loader returned null, the next call
        // tries again.
        if (bitmap == null) {
            bitmap = PhotoAppUtils.peekInstance().loadAssetBitmap(path, 4);
        }
        return bitmap;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }


}
