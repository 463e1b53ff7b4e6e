/*
 * Draws two chevrons that point up, each split at x = 0.5 into two slanted four-sided bands 0.3
 * tall. paths[0] and paths[1] peak at (0.5, 0.4), and paths[3] and paths[2] peak at (0.5, 0).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout25 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[4];
        paths[0]=pathFromPoints(new float[]{0,0.5f,0.5f,0f},new float[]{1f,0.7f,0.4f,0.7f});
        paths[1]=pathFromPoints(new float[]{0.5f,1f,1f,0.5f},new float[]{0.7f,1f,0.7f,0.4f});
        paths[2]=pathFromPoints(new float[]{0.5f,1f,1f,0.5f},new float[]{0.3f,0.6f,0.3f,0f});
        paths[3]=pathFromPoints(new float[]{0f,0.5f,0.5f,0f},new float[]{0.6f,0.3f,0f,0.3f});
    }
}
