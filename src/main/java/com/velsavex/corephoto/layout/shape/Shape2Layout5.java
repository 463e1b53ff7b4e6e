/*
 * Produces two cubicPath paths sharing c0x and c0y; their four points end at (1, 0), starting at
 * (0.5, 0) and (1, 0.5).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout5 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[2];
        float[] c0x={0.42f,0.58f},c0y={0f,1f};
        paths[0]=cubicPath(new float[]{0.5f,0,0,1},new float[]{0,0,1,0},c0x,c0y);
        paths[1]=cubicPath(new float[]{1,1,0,1},new float[]{0.5f,1,1,0},c0x,c0y);
    }
}
