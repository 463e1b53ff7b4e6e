/*
 * Holds a menu entry's display name, thumbnail path and menu id. getType returns 0, and getPaths,
 * getBitmap, getShaderCode and getOverlayPath return null.
 */
package com.velsavex.corephoto.filter.info;

import android.graphics.Bitmap;

public class LabeledItem implements SizedItem {

    private String name;
    private String path;
    private int menuId;

    public LabeledItem(String name, String thumbPath, int menuId){
        this.name = name;
        // getThumbPath returns this value as given.
        this.path = thumbPath;
        this.menuId = menuId;
    }

    @Override
    public int getMenuId() {
        return menuId;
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
        return path;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
