/*
 * Splits the unit square into four polygons around a bar from (0.4, 0.5) to (0.6, 0.5). Each
 * pathFromPoints call takes parallel x and y arrays.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout15 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        // Top trapezoid: the full top edge narrows to the bar; paths[2] mirrors it below, and
        // paths[1] and paths[3] fill the left and right triangles.
        paths[0] = pathFromPoints(new float[]{0f, 1f, 0.6f, 0.4f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0f, 0.4f, 0f}, new float[]{0f, 0.5f, 1f});
        paths[2] = pathFromPoints(new float[]{0f, 0.4f, 0.6f, 1f}, new float[]{1f, 0.5f, 0.5f, 1f});
        paths[3] = pathFromPoints(new float[]{0.6f, 1f, 1f}, new float[]{0.5f, 0f, 1f});
    }
}
