/*
 * A seam from (0.3, 0) to (0.7, 1) passes through (0.46, 0.4) and (0.54, 0.6). The left side
 * splits at the first point by a seam to (0, 0.6), and the right side splits at the second by a
 * seam to (1, 0.4).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout17 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[4];
        paths[0] = pathFromPoints(
                new float[]{0f, 0.3f, 0.46f, 0f},
                new float[]{0f, 0f, 0.4f, 0.6f}
        );
        paths[1] = pathFromPoints(
                new float[]{0f, 0.46f, 0.7f, 0f},
                new float[]{0.6f, 0.4f, 1f, 1f}
        );
        paths[2] = pathFromPoints(
                new float[]{0.3f, 1f, 1f, 0.54f},
                new float[]{0f, 0f, 0.4f, 0.6f}
        );
        paths[3] = pathFromPoints(
                new float[]{1f, 1f, 0.7f, 0.54f},
                new float[]{0.4f, 1f, 1f, 0.6f}
        );
    }
}
