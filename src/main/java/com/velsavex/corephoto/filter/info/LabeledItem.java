package com.velsavex.corephoto.filter.info;

import android.graphics.Bitmap;

public class LabeledItem implements SizedItem {

    private String name;
    private String path;
    private int size;

    public LabeledItem(String name, String thumbPath, int size){
        this.name = name;
        this.path = thumbPath;
        this.size = size;
    }

    @Override
    public int getSize() {
        return size;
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
