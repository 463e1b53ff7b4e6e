/*
 * Splits the full oval into two closed half arcs whose ends lie opposite each other.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;
import android.graphics.RectF;

/** Ellipse split into two halves along the other diagonal. */
public class Shape2Layout11 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];
        // The oval is in the pixel width and height passed in, not in fractions of them.
        RectF oval = new RectF(0, 0, width, height);

        Path left = new Path();
        // Sweeps clockwise from 315 through 0 and 90 to 135 degrees; close joins the opposite ends
        // across the centre.
        left.addArc(oval, 315f, 180f);
        left.close();
        paths[0] = left;

        Path right = new Path();
        right.addArc(oval, 135f, 180f);
        right.close();
        paths[1] = right;
    }
}
