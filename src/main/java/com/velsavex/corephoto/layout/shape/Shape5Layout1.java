/*
 * Cuts the square along both diagonals into four triangles, left, top, right and bottom, with
 * apexes at (0.5, 0.5). A fifth path then covers that centre.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout1 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[5];
        paths[0]= pathFromPoints(new float[] {0f,.5f, 0f},
                new float[] {0f, .5f, 1f});
        paths[1]= pathFromPoints(new float[] {0f,.5f, 1f},
                new float[] {0f, .5f, 0f});
        paths[2]= pathFromPoints(new float[] {.5f,1f, 1f},
                new float[] {.5f, 0f, 1f});
        paths[3]= pathFromPoints(new float[] {.5f,1f, 0f},
                new float[] {.5f,1f, 1f});
        // An axis-aligned square 0.4 on a side, from (0.3, 0.3) to (0.7, 0.7), centred on the
        // triangles' common apex and overlapping all four of them.
        paths[4]= pathFromPoints(new float[] {.3f, .7f, .7f, .3f},
                new float[] {.3f,.3f, .7f, .7f});
    }
}
