/*
 * Produces two paths from pathFromPoints that share the points (0.8, 0.2) and (0.3, 0.7), with X
 * and Y read index by index.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout21 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[2];
        paths[0]= pathFromPoints(new float[] {0f, .5f, .8f, .3f},
                new float[] {.5f, 0, .2f, .7f});
        paths[1]= pathFromPoints(new float[] {.8f, 1f, .5f, .3f},
                new float[] {.2f, .5f, 1f, .7f});
    }
}
