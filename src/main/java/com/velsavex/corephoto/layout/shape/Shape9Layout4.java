/*
 * Builds a three by three grid of four-corner pieces over a 4 by 4 point table, where index = row
 * * 4 + column. The inner columns drift right going down, and the inner rows rise to the right, as
 * from (0, 0.4) to (1, 0.252).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape9Layout4 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh);
        float[] x={0f,0.251f,0.597f,1,  0f,0.305f,0.643f,1,  0f,0.355f,0.693f,1,  0f,0.401f,0.748f,1};
        float[] y={0,0,0,0,  0.4f,0.356f,0.304f,0.252f,  0.746f,0.693f,0.643f,0.595f,  1,1,1,1};
        paths=new Path[9];
        paths[0]=indexedPath(x,y,0,1,5,4); paths[1]=indexedPath(x,y,1,2,6,5); paths[2]=indexedPath(x,y,2,3,7,6);
        paths[3]=indexedPath(x,y,4,5,9,8); paths[4]=indexedPath(x,y,5,6,10,9); paths[5]=indexedPath(x,y,6,7,11,10);
        paths[6]=indexedPath(x,y,8,9,13,12); paths[7]=indexedPath(x,y,9,10,14,13); paths[8]=indexedPath(x,y,10,11,15,14);
    }
}
