/*
 * Stacks three bands a third high, each a parallelogram offset by 0.2 with alternating lean: the
 * top band spans x 0.2 to 1 at y 0 and x 0 to 0.8 at y 0.333.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout3 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[3];
        paths[0]= pathFromPoints(new float[] {.2f, 1f, .8f, 0f},
                new float[] {0f, 0, .333f, .333f});
        paths[1]= pathFromPoints(new float[] {0f, .8f, 1f, .2f},
                new float[] {.333f, .333f, .666f, .666f});
        paths[2]= pathFromPoints(new float[] {.2f, 1f, .8f, 0f},
                new float[] {.666f, .666f, 1f, 1f});
    }
}
