/*
 * Produces one path from regularPolygon called with 0.5, 0.5, 0.5, 0.35 and 5.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape1Layout7 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[1];
        paths[0] = regularPolygon(0.5f, 0.5f, 0.5f, 0.35f, 5);
    }
}
