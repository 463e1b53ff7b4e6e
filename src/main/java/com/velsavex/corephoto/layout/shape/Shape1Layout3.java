/*
 * Produces a single path from circlePath called with 0.5, 0.5 and 0.45.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape1Layout3 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[1];
        paths[0] = circlePath(0.5f, 0.5f, 0.45f);
    }
}
