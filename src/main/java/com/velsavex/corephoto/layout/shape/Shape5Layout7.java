/*
 * Cuts the square along both diagonals into four triangles meeting at (0.5, 0.5), then adds a
 * fifth path from regularPolygon centred on that point.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout7 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0.5f, 1f});
        paths[1] = pathFromPoints(new float[]{0f, 0.5f, 1f}, new float[]{0f, 0.5f, 0f});
        paths[2] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0f, 1f});
        paths[3] = pathFromPoints(new float[]{0.5f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
        // The arguments are the centre (0.5, 0.5), then 0.28 and 0.23, then 8.
        paths[4] = regularPolygon(0.5f, 0.5f, 0.28f, 0.23f, 8);
    }
}
