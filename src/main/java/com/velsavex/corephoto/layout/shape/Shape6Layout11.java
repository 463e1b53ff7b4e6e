/*
 * Tiles the square with six triangles that all meet at (0.5, 0.5). Each half has a small triangle
 * at the top, one at the bottom, and a large one along its outer edge: paths[1] on the left and
 * paths[4] on the right.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout11 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[6];
        paths[0]=pathFromPoints(new float[]{0,0.5f,0.5f},new float[]{0,0,0.5f});
        paths[1]=pathFromPoints(new float[]{0,0.5f,0},new float[]{0,0.5f,1});
        paths[2]=pathFromPoints(new float[]{0,0.5f,0.5f},new float[]{1,0.5f,1});
        paths[3]=pathFromPoints(new float[]{0.5f,1,0.5f},new float[]{0,0,0.5f});
        paths[4]=pathFromPoints(new float[]{0.5f,1,1},new float[]{0.5f,0,1});
        paths[5]=pathFromPoints(new float[]{0.5f,1,0.5f},new float[]{0.5f,1,1});
    }
}
