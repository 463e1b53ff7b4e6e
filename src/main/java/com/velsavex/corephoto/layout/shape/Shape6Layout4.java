/*
 * Tiles the square with six triangles, three per half. The left half holds the top-left and
 * bottom-left corner triangles plus paths[2] pointing left to (0, 0.5). The right half mirrors
 * them, with paths[3] pointing right to (1, 0.5).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout4 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[6];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0.5f, 1f, 1f});
        // Its corners (0, 0.5), (0.5, 0) and (0.5, 1) close the gap between paths[0] and paths[1].
        paths[2] = pathFromPoints(new float[]{0f, 0.5f, 0.5f}, new float[]{0.5f, 0f, 1f});
        paths[3] = pathFromPoints(new float[]{0.5f, 1f, 0.5f}, new float[]{0f, 0.5f, 1f});
        paths[4] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{0f, 0f, 0.5f});
        paths[5] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{1f, 0.5f, 1f});
    }
}
