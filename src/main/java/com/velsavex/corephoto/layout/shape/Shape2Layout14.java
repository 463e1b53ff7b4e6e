/*
 * Produces two paths from regularPolygon with 8 as the last argument, called with 0.25, 0.3, 0.25,
 * 0.18 and with 0.68, 0.66, 0.33, 0.22.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout14 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[2];

        paths[0] = regularPolygon(0.25f, 0.3f, 0.25f, 0.18f, 8);
        paths[1] = regularPolygon(0.68f, 0.66f, 0.33f, 0.22f, 8);
    }
}
