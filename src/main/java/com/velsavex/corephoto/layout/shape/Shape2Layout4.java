/*
 * Produces two cubicPath paths sharing c0x and c0y; read index by index, both start and end at
 * (0.5, 0), the first reaching x 0, the second x 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout4 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[2];
        float[] c0x={0.2f,0.8f},c0y={0.5f,0.5f};
        paths[0]=cubicPath(new float[]{0.5f,0,0,0.5f,0.5f},new float[]{0,0,1,1,0},c0x,c0y);
        paths[1]=cubicPath(new float[]{0.5f,1,1,0.5f,0.5f},new float[]{0,0,1,1,0},c0x,c0y);
    }
}
