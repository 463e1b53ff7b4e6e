/*
 * Two parallel seams, (0, 0) to (1, 0.5) and (0, 0.5) to (1, 1), cut the unit square into a top
 * triangle, a middle parallelogram and a bottom triangle.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout26 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[3];
        paths[0]=pathFromPoints(new float[]{0,1,1},new float[]{0,0,0.5f});
        paths[1]=pathFromPoints(new float[]{0,1,1,0},new float[]{0,0.5f,1,0.5f});
        paths[2]=pathFromPoints(new float[]{0,1,0},new float[]{0.5f,1,1});
    }
}
