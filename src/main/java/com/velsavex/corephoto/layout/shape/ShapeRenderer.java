package com.velsavex.corephoto.layout.shape;

import android.graphics.Canvas;

import com.velsavex.corephoto.mask.curve.ShapeCurve;

public interface ShapeRenderer extends ShapeCurve {
    void buildPaths(int sw,int sh);
    void draw(Canvas canvas);
    void drawSized(Canvas canvas,int sw,int sh);
    void setAlpha(int alpha);
}
