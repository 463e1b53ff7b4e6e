/*
 * Cuts off four corner triangles, leaving a diamond through the edge midpoints that is split into
 * four smaller diamonds. These meet at the centre (0.5, 0.5), which is index 6. There are eight
 * pieces, each listing indices into px and py.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape8Layout3 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        float[] px = {0f, 0.5f, 1f, 0.25f, 0.75f, 0f, 0.5f, 1f, 0.25f, 0.75f, 0f, 0.5f, 1f};
        float[] py = {0f, 0f, 0f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f, 0.75f, 0.75f, 1f, 1f, 1f};
        paths = new Path[8];
        paths[0] = indexedPath(px, py, 0, 1, 5);
        paths[1] = indexedPath(px, py, 1, 2, 7);
        paths[2] = indexedPath(px, py, 1, 3, 6, 4);
        paths[3] = indexedPath(px, py, 5, 3, 6, 8);
        paths[4] = indexedPath(px, py, 4, 6, 9, 7);
        paths[5] = indexedPath(px, py, 6, 8, 11, 9);
        paths[6] = indexedPath(px, py, 5, 11, 10);
        paths[7] = indexedPath(px, py, 11, 12, 7);
    }
}
