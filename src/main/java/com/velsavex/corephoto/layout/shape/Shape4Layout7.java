/*
 * Builds two pentagons that meet along the edge from (0.64644, 0.35355) to (0.35355, 0.64644). One
 * covers the top-left and one the bottom-right. It adds two wedgePath pieces anchored on the
 * top-right and bottom-left corners.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout7 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0.64644f, 0.35355f, 0f},
                new float[]{0f, 0f, 0.35355f, 0.64644f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0.64644f, 1f, 1f, 0.5f, 0.35355f},
                new float[]{0.35355f, 0.5f, 1f, 1f, 0.64644f});
        // Arguments: one point, the corner (1, 0), 0.5, then the angles 90 and 90.
        paths[2] = wedgePath(0.5f, 0f, 1f, 0f, 0.5f, 90f, 90f);
        paths[3] = wedgePath(0f, 0.5f, 0f, 1f, 0.5f, 0f, -90f);
    }
}
