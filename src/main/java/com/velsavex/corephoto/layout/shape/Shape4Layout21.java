/*
 * A seam from (0.7, 0) to (0.3, 1) passes through (0.54, 0.4) and (0.46, 0.6). The left side
 * splits at the second point by a seam to (0, 0.4), and the right side splits at the first by a
 * seam to (1, 0.6).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout21 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];

        paths[0] = pathFromPoints(new float[]{0, .7f, 0.46f, 0}, new float[]{0, 0, 0.6f, 0.4f});
        paths[1] = pathFromPoints(new float[]{0, 0.46f, 0.3f, 0}, new float[]{0.4f, 0.6f, 1f, 1f});
        paths[2] = pathFromPoints(new float[]{0.7f, 1f, 1f, 0.54f}, new float[]{0, 0, 0.6f, 0.4f});
        paths[3] = pathFromPoints(new float[]{0.54f, 1f, 1f, 0.3f}, new float[]{0.4f, 0.6f, 1f, 1f});
    }
}
