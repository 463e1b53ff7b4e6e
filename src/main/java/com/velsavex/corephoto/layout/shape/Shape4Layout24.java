/*
 * Divides the square into four vertical strips a quarter wide with slanted ends, like
 * Shape4Layout19 but with every slant reversed. paths[0] rises from (0, 0.2) to (0.25, 0), and
 * each neighbour slants the other way.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout24 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = pathFromPoints(new float[]{0f, 0.25f, 0.25f, 0f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[1] = pathFromPoints(new float[]{0.25f, 0.5f, 0.5f, 0.25f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[2] = pathFromPoints(new float[]{0.5f, 0.75f, 0.75f, 0.5f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[3] = pathFromPoints(new float[]{0.75f, 1f, 1f, 0.75f}, new float[]{0f, 0.2f, 1f, 0.8f});
    }
}
