/*
 * Builds four slanted quadrilaterals, each half the square wide, with vertical sides at x 0, 0.5
 * or 1. paths[0] and paths[1] share the segment x 0.5 from y 0.3 to 0.6. paths[2] and paths[3]
 * share the segment from y 0.7 to 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout12 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0.3f, 0.6f, 0.3f});
        paths[1] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.3f, 0f, 0.3f, 0.6f});
        paths[2] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.7f, 0.4f, 0.7f, 1f});
        paths[3] = pathFromPoints(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.4f, 0.7f, 1f, 0.7f});
    }
}
