/*
 * Makes nine pieces with rectPath, each with third argument 0.2, at points that step by 0.2 along
 * both diagonals. They run from (0, 0) and (0.8, 0) through (0.4, 0.4) to (0, 0.8) and (0.8, 0.8).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape9Layout0 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[9];
        paths[0]=rectPath(0,0,0.2f);     paths[1]=rectPath(0.2f,0.2f,0.2f);
        paths[2]=rectPath(0.8f,0,0.2f);  paths[3]=rectPath(0.6f,0.2f,0.2f);
        paths[4]=rectPath(0.4f,0.4f,0.2f); paths[5]=rectPath(0.2f,0.6f,0.2f);
        paths[6]=rectPath(0.6f,0.6f,0.2f); paths[7]=rectPath(0,0.8f,0.2f);
        paths[8]=rectPath(0.8f,0.8f,0.2f);
    }
}
