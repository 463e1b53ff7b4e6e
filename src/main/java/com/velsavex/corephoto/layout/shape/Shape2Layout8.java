/*
 * Works in pixels, not fractions: an ellipse filling the width-by-height bounds is cut into left
 * and right halves.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class Shape2Layout8 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];
        RectF oval = new RectF(0, 0, width, height);

        Path left = new Path();
        // Starting at 90 degrees, the bottom point since y grows downward, the clockwise sweep
        // passes the leftmost point; close() adds the chord.
        left.addArc(oval, 90f, 180f);
        left.close();
        paths[0] = left;

        Path right = new Path();
        right.addArc(oval, 270f, 180f);
        right.close();
        paths[1] = right;
    }
}
