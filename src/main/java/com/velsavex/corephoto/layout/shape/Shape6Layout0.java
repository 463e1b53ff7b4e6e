/*
 * Lists fourteen vertices once and builds all six paths from index lists with indexedPath, so
 * neighbouring pieces reuse exactly the same points. The result is four corner pieces, a bottom
 * triangle (11, 12, 10) and a ten-vertex central piece that shares an edge with each of them.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout0 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh);
        // Index i pairs x[i] with y[i]. For example, index 4 is (0.322, 0.31) and index 11 is
        // (0.5, 0.765).
        float[] x={0,0.5f,1,0,0.322f,0.668f,1,0.282f,0.72f,0,0.176f,0.5f,0.828f,1};
        float[] y={0,0,0,0.369f,0.31f,0.31f,0.369f,0.574f,0.574f,1,1,0.765f,1,1};
        paths=new Path[6];
        paths[0]=indexedPath(x,y,0,1,4,3); paths[1]=indexedPath(x,y,1,5,6,2); paths[2]=indexedPath(x,y,3,7,10,9);
        paths[3]=indexedPath(x,y,8,6,13,12); paths[4]=indexedPath(x,y,11,12,10); paths[5]=indexedPath(x,y,1,5,6,8,12,11,10,7,3,4);
    }
}
