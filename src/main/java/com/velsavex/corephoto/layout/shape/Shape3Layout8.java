/*
 * Splits the unit square at x 0.5 into left and right rectangles, then adds the square spanning
 * 0.3 to 0.7 on both axes, which overlaps both halves.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout8 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[3];
        paths[0]= pathFromPoints(new float[] {0f, .5f, .5f, 0f},
                new float[] {0f, 0, 1f, 1f});
        paths[1]= pathFromPoints(new float[] {1f, 1f, .5f, .5f},
                new float[] {0f, 1f, 1f, 0f});
        paths[2]= pathFromPoints(new float[] {.3f, .7f, .7f, .3f},
                new float[] {.3f, .3f, .7f, .7f});
    }
}
