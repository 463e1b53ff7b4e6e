/*
 * Cuts the square into four bands, each a quarter high and shaped as a parallelogram whose ends
 * slant by 0.2. Adjacent bands slant in opposite directions.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout13 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        // At y 0 this band spans x 0.2 to 1, and at y 0.25 it spans 0 to 0.8; the next band
        // reverses this.
        paths[0] = pathFromPoints(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0f, 0f, 0.25f, 0.25f});
        paths[1] = pathFromPoints(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.25f, 0.25f, 0.5f, 0.5f});
        paths[2] = pathFromPoints(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.5f, 0.5f, 0.75f, 0.75f});
        paths[3] = pathFromPoints(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.75f, 0.75f, 1f, 1f});
    }
}
