/*
 * Calls hexagonPath once per quadrant, with its first two arguments at 0.25 or 0.75 and the shared
 * r, so changing r resizes all four alike.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Four equal shapes, one centered in each quadrant. */
public class Shape4Layout10 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[4];
        float r = 0.24f;

        paths[0] = hexagonPath(0.25f, 0.25f, r);
        paths[1] = hexagonPath(0.75f, 0.25f, r);
        paths[2] = hexagonPath(0.25f, 0.75f, r);
        paths[3] = hexagonPath(0.75f, 0.75f, r);
    }
}
