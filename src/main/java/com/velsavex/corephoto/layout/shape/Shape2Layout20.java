/*
 * Produces two paths from pathFromPoints that share their last two points, (1, 0.4) and (0, 0.6);
 * the first starts on y 0 and the second on y 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout20 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[2];
        paths[0]= pathFromPoints(new float[] {0f, 1f, 1f, 0f},
                new float[] {0f, 0f, .4f, .6f});
        paths[1]= pathFromPoints(new float[] {0f, 1f, 1f, 0f},
                new float[] {1f, 1f, .4f, .6f});
    }
}
