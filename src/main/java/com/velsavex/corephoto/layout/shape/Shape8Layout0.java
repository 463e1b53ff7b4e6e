/*
 * Divides the square into eight cells, two columns by four rows, whose inner boundaries are
 * uneven. Every cell is a four-corner path indexed into one shared point grid.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape8Layout0 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        // Five rows of three points, so index = row * 3 + column. The outer columns stay at x 0
        // and 1, while the middle one wanders.
        float[] gx = new float[]{0f, 0.437f, 1f, 0f, 0.427f, 1f, 0f, 0.523f, 1f, 0f, 0.569f, 1f, 0f, 0.609f, 1f};
        float[] gy = new float[]{0f, 0f, 0f, 0.257f, 0.227f, 0.191f, 0.451f, 0.496f, 0.537f, 0.790f, 0.759f, 0.734f, 1f, 1f, 1f};
        paths = new Path[8];
        // Corners i, i+1, i+4, i+3 run clockwise. For paths[3], indices 4, 5, 8, 7 give (0.427,
        // 0.227), (1, 0.191), (1, 0.537), (0.523, 0.496).
        paths[0] = indexedPath(gx, gy, 0, 1, 4, 3);
        paths[1] = indexedPath(gx, gy, 1, 2, 5, 4);
        paths[2] = indexedPath(gx, gy, 3, 4, 7, 6);
        paths[3] = indexedPath(gx, gy, 4, 5, 8, 7);
        paths[4] = indexedPath(gx, gy, 6, 7, 10, 9);
        paths[5] = indexedPath(gx, gy, 7, 8, 11, 10);
        paths[6] = indexedPath(gx, gy, 9, 10, 13, 12);
        paths[7] = indexedPath(gx, gy, 10, 11, 14, 13);
    }
}
