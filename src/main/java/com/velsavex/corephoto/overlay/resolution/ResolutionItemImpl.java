/*
 * Holds a name and a scale: the name only builds the thumbnail path resolutions/<name>.png and
 * getScale returns the scale as given. getType returns 0, and paths, bitmap, shader code, overlay
 * path and name are null.
 */
package com.velsavex.corephoto.overlay.resolution;

import android.graphics.Bitmap;

public class ResolutionItemImpl implements ResolutionItem {
    private float scale;
    private String resolutionName;

    public ResolutionItemImpl(String resolutionName, float scale) {
        this.scale = scale;
        this.resolutionName = resolutionName;
    }

    @Override
    public String[] getPaths() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "resolutions/" + resolutionName + ".png";
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public float getScale() {
        return scale;
    }
}
