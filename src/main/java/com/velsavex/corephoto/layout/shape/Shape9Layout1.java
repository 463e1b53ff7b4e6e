/*
 * Frames a centre square from (0.333, 0.333) to (0.666, 0.666) with eight pieces. These are cut by
 * lines from each outer corner to the square's nearest corner and from each edge midpoint to the
 * square. Index 3 holds the corner (1, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape9Layout1 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh);
        float[] x={0f,0.5f,1f,  1f,0.333f,0.5f,0.666f,
                   0f,0.333f,0.666f,1f,  0.333f,0.5f,0.666f,  0f,0.5f};
        float[] y={0f,0f,0f,  1f,0.333f,0.333f,0.333f,
                   0.5f,0.5f,0.5f,0.5f,  0.666f,0.666f,0.666f,  1f,1f};
        paths=new Path[9];
        paths[0]=indexedPath(x,y,0,1,5,4);   paths[1]=indexedPath(x,y,1,2,6,5);
        paths[2]=indexedPath(x,y,0,4,8,7);   paths[3]=indexedPath(x,y,4,6,13,11);
        paths[4]=indexedPath(x,y,6,2,10,9);  paths[5]=indexedPath(x,y,7,8,11,14);
        paths[6]=indexedPath(x,y,9,10,3,13); paths[7]=indexedPath(x,y,11,12,15,14);
        paths[8]=indexedPath(x,y,12,13,3,15);
    }
}
