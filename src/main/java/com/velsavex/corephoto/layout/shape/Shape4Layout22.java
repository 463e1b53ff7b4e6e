/*
 * Splits the square into four pieces that meet along the centre segment from (0.5, 0.4) to (0.5,
 * 0.6): quadrilaterals on the left and right, and triangles on the top and bottom.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout22 extends AbstractCurve {


    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];

        paths[0] = pathFromPoints(new float[]{0, 0.5f, 0.5f, 0.0f}, new float[]{0, 0.4f, 0.6f, 1f});

        paths[1] = pathFromPoints(new float[]{0, 1f, 0.5f}, new float[]{0f, 0f, 0.4f});

        paths[2] = pathFromPoints(new float[]{1f, 1f, 0.5f, 0.5f}, new float[]{0f, 1f, 0.6f, 0.4f});

        paths[3] = pathFromPoints(new float[]{0.5f, 1f, 0}, new float[]{0.6f, 1f, 1f});

    }
}
