/*
 * Splits the square into its four quarters, top-left, top-right, bottom-left and bottom-right, as
 * rectangles from pathFromPoints. A fifth path comes from circlePath with 0.5, 0.5, 0.25.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout3 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[5];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[2] = pathFromPoints(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.5f, 0.5f, 1f, 1f});
        paths[3] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.5f, 0.5f, 1f, 1f});
        // Stored at the last index, after the four quarters.
        paths[4] = circlePath(0.5f, 0.5f, 0.25f);
    }
}
