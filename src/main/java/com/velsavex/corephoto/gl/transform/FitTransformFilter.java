package com.velsavex.corephoto.gl.transform;

import android.content.Context;
import android.graphics.Color;

public class FitTransformFilter extends AnimatedTransform {
    private int backgroundColor = Color.GRAY;
    private int orientation;

    public FitTransformFilter(Context context, int unit, String filepath, int type) {
        super(context, unit, filepath, type, 1);
        rotatable = false;
        translateY = 0;
        centerX = 0;
        minScale = 1.0f;
    }

    @Override
    public void onReset() {
        super.onReset();
        animState = 0;
    }

    @Override
    public void onDrag(float distX, float distY) {
        super.onDrag(distX, distY);
        updateLimits();
    }

    public void setViewSize(int width, int height) {
        setViewWidth(width);
        setViewHeight(height);
        fitToView();
        updateLimits();
        refresh();
    }

    @Override
    protected void updateLimits() {
        limitX = (getWidth() * scale - getViewWidth()) / 2f;
        limitY = (getHeight() * scale - getViewHeight()) / 2f;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void fitToView() {
        float rw = 0, rh = 0, mw, mh;
        mw = getWidth();
        mh = getHeight();

        final float sw = getViewWidth() - rw, sh = getViewHeight() - rh;
        if (sh >= sw ? !(sh / sw >= mh / mw) : sw / sh >= mw / mh) {
            rw = sw;
            rh = rw * mh / mw;
        }
        else {
            rh = sh;
            rw = rh * mw / mh;
        }
        widthRatio = rw / sw;
        heightRatio = rh / sh;

        setWidth(rw);
        setHeight(rh);
    }
}
