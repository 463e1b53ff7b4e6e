/*
 * Produces two paths from pathFromPoints whose last two points, (0.6, 1) and (0.4, 0), are the
 * same; the first starts on x 0 and the second on x 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout12 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[2];
        paths[0] = pathFromPoints(
                new float[]{0f, 0f, 0.6f, 0.4f},
                new float[]{0f, 1f, 1f, 0f}
        );
        paths[1] = pathFromPoints(
                new float[]{1f, 1f, 0.6f, 0.4f},
                new float[]{0f, 1f, 1f, 0f}
        );
    }
}
