/*
 * Declares a layout-shape renderer that joins the curve and alpha-shape contracts, with default
 * methods that forward border, size, layer and mask calls to the abstract path and drawing
 * methods.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Canvas;

import com.velsavex.corephoto.mask.curve.ShapeCurve;
import com.velsavex.corephoto.render.blend.layout.shape.AlphaShape;

public interface ShapeRenderer extends ShapeCurve, AlphaShape {
    void buildPaths(int sw,int sh);
    void draw(Canvas canvas);
    void drawSized(Canvas canvas,int sw,int sh);
    void setRegionCount(int regionCount);

    /** The position in its factory group that setIndex stored; thumbnails are named by it. */
    int getLayoutId();

    default void setBorderWidth(float width) {
        setStrokeRatio(width);
    }

    default void setBorderRadius(float radius) {
        setCornerRadius(radius);
    }

    default int getLayerCount() {
        return getOrder();
    }

    /**
     * Resizing calls buildPaths right away instead of storing the size for a later draw.
     */
    default void setCanvasSize(int w, int h) {
        buildPaths(w, h);
    }

    /**
     * The mask is drawn by the same draw call as normal output.
     */
    default void drawMask(Canvas canvas) {
        draw(canvas);
    }
}
