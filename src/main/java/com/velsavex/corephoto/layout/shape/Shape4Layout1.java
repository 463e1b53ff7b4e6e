/*
 * Builds two five-point polygons with pathFromPoints: one fills the top-right, from (0.5, 0)
 * across to (1, 0.5), and one fills the bottom-left. It adds wedgePath pieces anchored on the
 * top-left corner (0, 0) and the bottom-right corner (1, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout1 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.64644f, 0.35355f},
                new float[]{0f, 0f, 0.5f, 0.64644f, 0.35355f});
        paths[1] = pathFromPoints(new float[]{0f, 0.35355f, 0.64644f, 0.5f, 0f},
                new float[]{0.5f, 0.35355f, 0.64644f, 1f, 1f});
        // Arguments: one point, the corner (0, 0), 0.5, then the angles 90 and -90.
        paths[2] = wedgePath(0.5f, 0f, 0f, 0f, 0.5f, 90f, -90f);
        paths[3] = wedgePath(1f, 0.5f, 1f, 1f, 0.5f, 180f, 90f);
    }
}
