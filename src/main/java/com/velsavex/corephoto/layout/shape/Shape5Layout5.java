/*
 * Splits a width by height canvas into four pinwheel petals named top, left, bottom and right, all
 * meeting at the centre, and adds a circle from circlePath as paths[4]. Adjacent petals trace the
 * same quadratic curve in opposite directions with one shared control point, so their edges
 * coincide. On a 100 by 100 canvas, for example, top and right share the curve from (50, 50) to
 * (100, 0) through (90, 40).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout5 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];

        Path top = new Path();
        top.moveTo(0.5f * width, 0.5f * height);
        // This control point, (0.9, 0.4), returns in the last curve of right, which runs from (1,
        // 1) along x = 1 to (1, 0) and then back to the centre.
        top.quadTo(0.9f * width, 0.4f * height, 1f * width, 0f * height);
        top.lineTo(0f, 0f);
        top.quadTo(0.4f * width, 0.1f * height, 0.5f * width, 0.5f * height);
        top.close();
        paths[0] = top;

        Path left = new Path();
        left.moveTo(0.5f * width, 0.5f * height);
        left.quadTo(0.4f * width, 0.1f * height, 0.0f * width, 0.0f * height);
        left.lineTo(0.0f * width, 1.0f * height);
        left.quadTo(0.1f * width, 0.6f * height, 0.5f * width, 0.5f * height);
        left.close();
        paths[1] = left;

        Path bottom = new Path();
        bottom.moveTo(0.5f * width, 0.5f * height);
        bottom.quadTo(0.1f * width, 0.6f * height, 0.0f * width, 1.0f * height);
        bottom.lineTo(1.0f * width, 1.0f * height);
        bottom.quadTo(0.6f * width, 0.9f * height, 0.5f * width, 0.5f * height);
        bottom.close();
        paths[2] = bottom;

        Path right = new Path();
        right.moveTo(0.5f * width, 0.5f * height);
        right.quadTo(0.6f * width, 0.9f * height, 1.0f * width, 1.0f * height);
        right.lineTo(1.0f * width, 0.0f * height);
        right.quadTo(0.9f * width, 0.4f * height, 0.5f * width, 0.5f * height);
        right.close();
        paths[3] = right;

        // Centred on the petals' meeting point at (0.5, 0.5), so the circle overlaps the inner
        // part of all four petals.
        paths[4] = circlePath(0.5f, 0.5f, 0.25f);
    }
}
