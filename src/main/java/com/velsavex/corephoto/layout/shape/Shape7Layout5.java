package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape7Layout5 extends AbstractCurve{
    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        float[] x= {0,.55f,1f,0,.45f,.55f,1f,0,.333f,.45f,.666f,1f,0,.333f,.666f,1f};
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
/*
0 - 0,0
1 - .55f, 0
2 - 1, 0
3 - 0, .333
4 - .45, .333
5 - .55f, .333
6 - 1f, .333f
7 - 0, .666f
8 - .333, .666f
9 - .45f, .666f
10 - .666f, .666f
11 - 1f, .666f
12 - 0, 1f
13 -.333f, 1f
14 - .666f, 1f
15 - 1f, 1f
 */
