/*
 * Produces two paths from pathFromPoints; the first starts at (0.5, 0) and (1, 0.5), the second at
 * (0, 0.5), and each also holds the seam points.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two pieces on either side of a seam from (0.3, 0.3) to (0.8, 0.8). */
public class Shape2Layout26 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];

        paths[0] = pathFromPoints(new float[] { 0.5f, 1f, 0.8f, 0.3f },
                new float[] { 0f, 0.5f, 0.8f, 0.3f });
        paths[1] = pathFromPoints(new float[] { 0f, 0.3f, 0.8f, 0.5f },
                new float[] { 0.5f, 0.3f, 0.8f, 1f });
    }
}
