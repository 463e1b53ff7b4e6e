/*
 * Produces two paths from circlePath, with (0.68, 0.32, 0.30) first and (0.27, 0.73, 0.25) second
 * in the array.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two circles along the anti-diagonal. */
public class Shape2Layout18 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];
        paths[0] = circlePath(0.68f, 0.32f, 0.30f);
        paths[1] = circlePath(0.27f, 0.73f, 0.25f);
    }
}
