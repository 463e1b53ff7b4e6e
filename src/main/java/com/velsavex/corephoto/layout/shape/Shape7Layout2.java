/*
 * Uses Shape7Layout0's piece indices with other points, so the pieces keep the rows of two, three
 * and two. The upper dividing line falls from y 0.212 to 0.294 across the width, and the lower one
 * rises from 0.783 to 0.714.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape7Layout2 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        float[] x= {0f,.54f,1f, 0f,.281f,.51f,.721f, 1f, 0,.322f,.51f,.66f,1f,0,.48f,1f};
        float[] y= {0,0,0,0.212f,0.236f,0.254f,0.272f,.294f,.783f,.761f,.749f,.738f,.714f,1f,1f,1f};
        paths = new Path[7];
        paths[0] = indexedPath(x,y, 0,1,5,3);
        paths[1] = indexedPath(x,y, 1,2,7,5);
        paths[2] = indexedPath(x,y, 3,4,9,8);
        paths[3] = indexedPath(x,y, 4,6,11,9);
        paths[4] = indexedPath(x,y, 6,7,12,11);
        paths[5] = indexedPath(x,y, 8,10,14,13);
        paths[6] = indexedPath(x,y, 10,12,15,14);
    }
}
