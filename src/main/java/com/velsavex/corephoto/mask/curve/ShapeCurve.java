package com.velsavex.corephoto.mask.curve;

import android.graphics.RectF;

import com.velsavex.corephoto.render.blend.layout.IndexedLayout;

import java.io.Serializable;

/**
 * each Curve contains one template and its derived sub paths
 *
 */
public interface ShapeCurve extends ShapeInfo, IndexedLayout, Serializable {

    void setCornerRadius(float r);
    void setStrokeRatio(float s);
    RectF getNormalizedBounds(int i);
    void setIndex(int i);
}
