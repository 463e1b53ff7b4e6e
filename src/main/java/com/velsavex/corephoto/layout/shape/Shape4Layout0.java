/*
 * Alternates rectPath, at (0, 0) and (0.52, 0.52) with 0.48, and wedgePath, whose third and fourth
 * arguments are (1, 0) and (0, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout0 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[4];
        paths[0]=rectPath(0,0,0.48f);
        paths[1]=wedgePath(0.5f,0,1,0,0.5f,90,90);
        paths[2]=rectPath(0.52f,0.52f,0.48f);
        paths[3]=wedgePath(0,0.5f,0,1,0.5f,0,-90);
    }
}
