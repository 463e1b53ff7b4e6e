/*
 * Splits the square along the diagonal from (0, 0) to (1, 1) into upper-right and lower-left
 * triangles. The third path comes from circlePath with 0.5, 0.5, 0.25.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout0 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[3];
        paths[0] = pathFromPoints(new float[]{1f, 1f, 0f}, new float[]{0f, 1f, 0f});
        paths[1] = pathFromPoints(new float[]{0f, 1f, 0f}, new float[]{1f, 1f, 0f});
        paths[2] = circlePath(0.5f, 0.5f, 0.25f);
    }
}
