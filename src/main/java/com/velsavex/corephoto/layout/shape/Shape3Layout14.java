/*
 * Two left-half parallelograms stack on a shared edge from (0, 0.4) to (0.5, 0.6); a right-half
 * one leans the other way, with its outer side at x 1 spanning y 0.2 to 0.6.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout14 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[3];

        paths[0] = pathFromPoints(new float[]{0, 0.5f, 0.5f, 0}, new float[]{0, 0.2f, 0.6f, 0.4f});
        paths[1] = pathFromPoints(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.4f, 0.2f, 0.6f, 0.8f});
        paths[2] = pathFromPoints(new float[]{0, 0.5f, 0.5f, 0}, new float[]{0.4f, 0.6f, 1f, 0.8f});
    }
}
