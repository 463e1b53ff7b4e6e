/*
 * Each half is a 180-degree addArc on the oval filling the pixel bounds, and close() adds the
 * straight chord between the arc's ends.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;
import android.graphics.RectF;

/** Ellipse split into two halves along its horizontal axis. */
public class Shape2Layout9 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];
        RectF oval = new RectF(0, 0, width, height);

        Path top = new Path();
        // Sweeping clockwise from 0 degrees passes 90, the oval's lowest point, since y grows
        // downward.
        top.addArc(oval, 0f, 180f);
        top.close();
        paths[0] = top;

        Path bottom = new Path();
        bottom.addArc(oval, 180f, 180f);
        bottom.close();
        paths[1] = bottom;
    }
}
