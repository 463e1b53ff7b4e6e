/*
 * Surrounds a central hexagon, from (0.5, 0.2) down to (0.5, 0.8), with four corner pentagons and
 * two side rectangles between y 0.36 and 0.64. The tables put the corner (1, 1) at index 0.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Seven pieces built from a shared point table. */
public class Shape7Layout7 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        float[] x = { 1f, 0f, 0.5f, 1f, 0.5f, 0f, 0.75f, 1f, 0.25f, 0f, 0.25f,
                0.75f, 1f, 0.5f, 0f, 0.5f };
        float[] y = { 1f, 0f, 0f, 0f, 0.2f, 0.36f, 0.36f, 0.36f, 0.36f, 0.64f,
                0.64f, 0.64f, 0.64f, 0.8f, 1f, 1f };

        paths = new Path[7];
        paths[0] = indexedPath(x, y, new int[] { 1, 2, 4, 8, 5 });
        paths[1] = indexedPath(x, y, new int[] { 2, 3, 7, 6, 4 });
        paths[2] = indexedPath(x, y, 5, 8, 10, 9);
        paths[3] = indexedPath(x, y, 8, 4, 6, 11, 13, 10);
        paths[4] = indexedPath(x, y, 6, 7, 12, 11);
        paths[5] = indexedPath(x, y, new int[] { 9, 10, 13, 15, 14 });
        paths[6] = indexedPath(x, y, new int[] { 11, 12, 0, 15, 13 });
    }
}
