/*
 * Calls regularPolygon with 12 and the shared r and d for each quadrant. The second argument
 * changes before the first, so the array order runs (0.25, 0.25), (0.25, 0.75), (0.75, 0.25),
 * (0.75, 0.75).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Four twelve-point shapes, one centered in each quadrant. */
public class Shape4Layout16 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[4];
        float r = 0.25f;
        float d = 0.15f;

        paths[0] = regularPolygon(0.25f, 0.25f, r, d, 12);
        paths[1] = regularPolygon(0.25f, 0.75f, r, d, 12);
        paths[2] = regularPolygon(0.75f, 0.25f, r, d, 12);
        paths[3] = regularPolygon(0.75f, 0.75f, r, d, 12);
    }
}
