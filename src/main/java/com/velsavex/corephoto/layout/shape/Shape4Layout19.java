/*
 * Divides the square into four vertical strips a quarter wide with slanted top and bottom edges.
 * Adjacent strips slant in opposite directions and share their full vertical edge. For example,
 * paths[0] and paths[1] share the segment x 0.25 from y 0.2 to 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout19 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = pathFromPoints(new float[]{0f, 0.25f, 0.25f, 0f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[1] = pathFromPoints(new float[]{0.25f, 0.5f, 0.5f, 0.25f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[2] = pathFromPoints(new float[]{0.5f, 0.75f, 0.75f, 0.5f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[3] = pathFromPoints(new float[]{0.75f, 1f, 1f, 0.75f}, new float[]{0.2f, 0f, 0.8f, 1f});
    }
}
