/*
 * Produces two paths from regularPolygon with 5 as the last argument, one from 0.25, 0.7, 0.25,
 * 0.18 and the other from 0.66, 0.33, 0.33, 0.22.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout0 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[2];
        paths[0] = regularPolygon(0.25f, 0.7f, 0.25f, 0.18f, 5);
        paths[1] = regularPolygon(0.66f, 0.33f, 0.33f, 0.22f, 5);
    }
}
