/*
 * Scales the frame to cover the canvas while keeping its aspect ratio, and lets the zoomed frame
 * pan only as far as it overflows the canvas. setViewSize must run after each change of view size:
 * it stores the canvas size, refits, recomputes the limits and refreshes. Background color,
 * orientation and cell mode are only stored here.
 */
package com.velsavex.corephoto.gl.transform;

import android.content.Context;
import android.graphics.Color;

public class FitTransformFilter extends AnimatedTransform {
    private int backgroundColor = Color.GRAY;
    private int orientation;
    /**
     * Set while the filter is drawn in its own collage cell.
     */
    private boolean cellMode;

    public FitTransformFilter(Context context, int unit, String filepath, int type) {
        super(context, unit, filepath, type, 1);
        rotatable = false;
        offsetY = 0;
        centerX = 0;
        minScale = 1.0f;
    }

    @Override
    public void resetTransform() {
        super.resetTransform();
        animState = 0;
    }

    @Override
    public void onDrag(float distX, float distY) {
        super.onDrag(distX, distY);
        updateLimits();
    }

    public void setViewSize(int width, int height) {
        setCanvasWidth(width);
        setCanvasHeight(height);
        fitOutside();
        updateLimits();
        refresh();
    }

    @Override
    protected void updateLimits() {
        // Half the overflow of the scaled frame: a frame width of 800 at zoom 1.5 on a 1000 canvas
        // gives limitX 100, and a frame smaller than the canvas gives a negative limit.
        limitX = (getFrameWidth() * zoom - getCanvasWidth()) / 2f;
        limitY = (getFrameHeight() * zoom - getCanvasHeight()) / 2f;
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

    public void setCellMode(boolean cellMode) {
        this.cellMode = cellMode;
    }

    @Override
    public void fitOutside() {
        float rw = 0, rh = 0, mw, mh;
        mw = getFrameWidth();
        mh = getFrameHeight();

        final float sw = getCanvasWidth() - rw, sh = getCanvasHeight() - rh;
        // Chooses the axis whose fit still fills the other axis. On a 1000 by 2000 canvas a 400 by
        // 300 image fails the test, so rh becomes 2000 and rw 2666.7, giving displayScaleX about
        // 2.67 and displayScaleY 1.
        if (sh >= sw ? !(sh / sw >= mh / mw) : sw / sh >= mw / mh) {
            rw = sw;
            rh = rw * mh / mw;
        }
        else {
            rh = sh;
            rw = rh * mw / mh;
        }
        displayScaleX = rw / sw;
        displayScaleY = rh / sh;

        setFrameWidth(rw);
        setFrameHeight(rh);
    }
}
