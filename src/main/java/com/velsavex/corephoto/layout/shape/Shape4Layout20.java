/*
 * Calls regularPolygon with 8 and the shared r and d for each quadrant. The second argument
 * changes before the first, so the order runs (0.25, 0.25), (0.25, 0.75), (0.75, 0.25), (0.75,
 * 0.75).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Four eight-point shapes, one centered in each quadrant. */
public class Shape4Layout20 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[4];
        float r = 0.25f;
        float d = 0.18f;

        paths[0] = regularPolygon(0.25f, 0.25f, r, d, 8);
        paths[1] = regularPolygon(0.25f, 0.75f, r, d, 8);
        paths[2] = regularPolygon(0.75f, 0.25f, r, d, 8);
        paths[3] = regularPolygon(0.75f, 0.75f, r, d, 8);
    }
}
