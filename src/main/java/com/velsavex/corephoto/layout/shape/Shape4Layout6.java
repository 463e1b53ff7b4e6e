/*
 * Builds four paths with wedgePath, one anchored on each corner of the square. Each call passes
 * 0.5 and a start angle and sweep, such as 90 and -90 for (0, 0).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout6 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = wedgePath(0.5f, 0f, 0f, 0f, 0.5f, 90f, -90f);
        paths[1] = wedgePath(0.5f, 0f, 1f, 0f, 0.5f, 90f, 90f);
        paths[2] = wedgePath(0f, 0.5f, 0f, 1f, 0.5f, 0f, -90f);
        paths[3] = wedgePath(1f, 0.5f, 1f, 1f, 0.5f, 180f, 90f);
    }
}
