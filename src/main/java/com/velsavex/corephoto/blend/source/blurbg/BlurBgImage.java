/*
 * Describes one blurred-background choice: either a bundled texture picked by index, or a custom
 * texture path with an optional bitmap file. The custom flag is set only by the constructors and
 * decides which paths getPaths and getThumbPath build. getBitmap loads an image only when a bitmap
 * path was given.
 */
package com.velsavex.corephoto.blend.source.blurbg;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.BitmapLoader;

public class BlurBgImage implements BlurBgSource {

    private String bitmapPath, texturePath;

    private boolean custom;

    private int index;

    /**
     * Built-in choice whose paths come from idx; for example, idx 3 gives textures/blurbg/3.jpg
     * and thumbs/blurbg/3.png.
     */
    public BlurBgImage(int idx) {
        this.index = idx;
        this.custom = false;
    }

    /**
     * Custom texture with no bitmap, so getBitmap returns null and the thumbnail falls back to the
     * generic blur image.
     */
    public BlurBgImage(String texturePath) {
        this(null, texturePath);
    }

    public BlurBgImage(String bitmapPath, String texturePath) {
        this.bitmapPath = bitmapPath;
        this.texturePath = texturePath;
        this.custom = true;
    }

    @Override
    public boolean isCustom() {
        return custom;
    }

    @Override
    public String[] getPaths() {
        if (custom) {
            return new String[] {texturePath};
        } else {
            return new String[] {"textures/blurbg/" + index + ".jpg"};
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Only custom instances read texturePath in getPaths, so on a built-in instance this has no
     * visible effect.
     */
    public void setTexturePath(String cpath) {
        this.texturePath = cpath;
    }

    @Override
    public Bitmap getBitmap() {
        if (bitmapPath != null) {
            // The bitmap is loaded again on every call; nothing is cached here, unlike
            // ImageTexture.
            return BitmapLoader.loadBitmap(bitmapPath, 1);
        }
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getThumbPath() {
        if (custom) {
            // A custom instance with its own bitmap has no thumbnail asset, so null is returned.
            if (bitmapPath != null) {
                return null;
            } else {
                return "thumbs/blurbg/blur.png";
            }
        } else {
            return "thumbs/blurbg/" + index + ".png";
        }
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
