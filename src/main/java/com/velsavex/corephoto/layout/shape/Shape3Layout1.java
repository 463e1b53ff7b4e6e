/*
 * Cuts the unit square into a top band whose lower edge runs from (0, 0.6) to (1, 0.4), and two
 * lower pieces divided by a seam from that edge's midpoint (0.5, 0.5) to (0.6, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout1 extends AbstractCurve{
    @Override
     public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[3];
        paths[0]= pathFromPoints(new float[] {0f, 1f, 1f, 0f},
                new float[] {0f, 0f, .4f, .6f});
        paths[1]= pathFromPoints(new float[] {0f, .5f, .6f, 0f},
                new float[] {.6f,.5f, 1f, 1f});
        paths[2]= pathFromPoints(new float[] {1f, .5f, .6f, 1f},
                new float[] {.4f,.5f, 1f, 1f});
     }
}
