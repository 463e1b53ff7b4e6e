/*
 * Describes an item by index: two PNG paths, t and f followed by the index (index 3 gives
 * textures/pip/t3.png and f3.png), plus a thumbnail under thumbs/pip. Order is fixed at 2 and type
 * at 0; bitmap, shader code, overlay path and name are null, isBitmapReady is false and
 * setBitmapSize does nothing.
 */
package com.velsavex.corephoto.overlay.pip;

import android.graphics.Bitmap;

public class PipItemImpl implements PipItem {
    private int index;

    public PipItemImpl(int index) {
        this.index = index;
    }

    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/pip/t" + index + ".png", "textures/pip/f" + index + ".png"};
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setBitmapSize(int maxSize) {

    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public boolean isBitmapReady() {
        return false;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/pip/t" + index + ".png";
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
