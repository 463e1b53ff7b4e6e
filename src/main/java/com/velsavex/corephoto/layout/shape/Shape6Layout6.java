/*
 * Builds six pieces from a shared vertex table with indexedPath. Four 0.25 by 0.25 squares run
 * down the main diagonal, and two staircase pieces fill the rest: paths[4] above the steps and
 * paths[5] below them.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Six pieces: four steps along the diagonal between two stair-shaped halves. */
public class Shape6Layout6 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        // Index 14, (0.25, 0), is out of row order at the end of the table; both paths[0] and
        // paths[4] start their top edges from it.
        final float[] x = { 0f, 1f, 0f, 0.25f, 0.5f, 0.25f, 0.5f, 0.75f, 0.5f,
                0.75f, 1f, 0f, 0.75f, 1f, 0.25f };
        final float[] y = { 0f, 0f, 0.25f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f,
                0.75f, 0.75f, 0.75f, 1f, 1f, 1f, 0f };

        paths = new Path[6];
        paths[0] = indexedPath(x, y, 0, 14, 3, 2);
        paths[1] = indexedPath(x, y, 3, 4, 6, 5);
        paths[2] = indexedPath(x, y, 6, 7, 9, 8);
        paths[3] = indexedPath(x, y, 9, 10, 13, 12);
        paths[4] = indexedPath(x, y, 14, 3, 4, 6, 7, 9, 10, 1);
        paths[5] = indexedPath(x, y, 2, 3, 5, 6, 8, 9, 12, 11);
    }
}
