/*
 * Lays seven pieces in rows of two, two and three. A zigzag split runs from (0.55, 0) to (0.45,
 * 0.333) and on to (0.55, 0.666), and the bottom row is cut at thirds. Points 4 and 5 coincide.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape7Layout6 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        float[] x= {0,.55f,1f,0,.45f,.45f,1f,0,.333f,.55f,.666f,1f,0,.333f,.666f,1f};
        float[] y= {0,0,0,.333f,.333f,.333f,.333f,.666f,.666f,.666f,.666f,.666f,1f,1f,1f,1f};
        paths = new Path[7];
        paths[0] = indexedPath(x,y, 0,1,4,3);
        paths[1] = indexedPath(x,y, 1,2,6,4);
        paths[2] = indexedPath(x,y, 3,5,9,7);
        paths[3] = indexedPath(x,y, 5,6,11,9);
        paths[4] = indexedPath(x,y, 7,8,13,12);
        paths[5] = indexedPath(x,y, 8,10,14,13);
        paths[6] = indexedPath(x,y, 10,11,15,14);
    }
}
