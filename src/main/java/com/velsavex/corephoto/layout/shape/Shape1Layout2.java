/*
 * Produces one path from pathFromPoints, with X and Y read index by index as (0.5, 0), (1, 0.5),
 * (0.5, 1) and (0, 0.5).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape1Layout2 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[1];

        float[] X = new float[]{0.5f, 1f, 0.5f, 0};
        float[] Y = new float[]{0, 0.5f, 1f, 0.5f};
        paths[0] = pathFromPoints(X, Y);

    }


}
