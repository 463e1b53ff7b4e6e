/*
 * Tiles the square with six triangles that all meet at the centre (0.5, 0.5). paths[0] to paths[2]
 * cover the top half, with paths[1] spanning the whole top edge. paths[3] to paths[5] cover the
 * bottom half, with paths[4] spanning the bottom edge.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout5 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[6];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0.5f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0f, 1f, 0.5f}, new float[]{0f, 0f, 0.5f});
        paths[2] = pathFromPoints(new float[]{1f, 1f, 0.5f}, new float[]{0f, 0.5f, 0.5f});
        paths[3] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0.5f, 0.5f, 1f});
        paths[4] = pathFromPoints(new float[]{0.5f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
        paths[5] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0.5f, 1f});
    }
}
