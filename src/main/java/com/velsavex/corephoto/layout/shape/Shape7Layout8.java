/*
 * Places a hexagon with corners 4, 5, 8, 11, 10 and 7, centred near (0.5, 0.5), among four
 * quadrilaterals and two triangles. The triangles run down the left edge from y 0.086 to 0.75 and
 * down the right edge from 0.3 to 0.92.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Seven-piece mesh. */
public class Shape7Layout8 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        float[] x = { 0f, 0.55f, 1f, 0f, 0.38f, 0.64f, 1f, 0.23f, 0.77f, 0f,
                0.38f, 0.64f, 1f, 0f, 0.5f, 1f };
        float[] y = { 0f, 0f, 0f, 0.086f, 0.3f, 0.3f, 0.3f, 0.5f, 0.5f, 0.75f,
                0.75f, 0.75f, 0.92f, 1f, 1f, 1f };

        paths = new Path[7];
        paths[0] = indexedPath(x, y, 0, 1, 7, 3);
        paths[1] = indexedPath(x, y, 1, 2, 6, 4);
        paths[2] = indexedPath(x, y, new int[] { 3, 10, 9 });
        paths[3] = indexedPath(x, y, 4, 5, 8, 11, 10, 7);
        paths[4] = indexedPath(x, y, new int[] { 5, 6, 12 });
        paths[5] = indexedPath(x, y, 9, 11, 14, 13);
        paths[6] = indexedPath(x, y, 8, 12, 15, 14);
    }
}
