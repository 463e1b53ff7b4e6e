/*
 * Builds one triangle with its apex at (0.5, 0) and its base along y 0.9 from x 0 to 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape1Layout5 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        float[] x = new float[]{0.5f, 0f, 1f};
        paths = new Path[1];
        paths[0] = pathFromPoints(x, new float[]{0f, 0.9f, 0.9f});
    }
}
