/*
 * Alternates wedgePath, whose third and fourth arguments are (0, 0) and (1, 1), and rectPath at
 * (0.52, 0) and (0, 0.52) with 0.48.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout2 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[4];
        paths[0]=wedgePath(0.5f,0,0,0,0.5f,90,-90);
        paths[1]=rectPath(0.52f,0,0.48f);
        paths[2]=wedgePath(1,0.5f,1,1,0.5f,180,90);
        paths[3]=rectPath(0,0.52f,0.48f);
    }
}
