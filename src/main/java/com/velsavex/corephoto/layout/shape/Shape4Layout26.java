/*
 * Tiles the square with two pentagons, one top-left and one bottom-right, that share the cut from
 * (0.6, 0.4) to (0.4, 0.6). Two 0.4 by 0.4 squares fill the top-right and bottom-left corners.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout26 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh); paths=new Path[4];
        paths[0]=pathFromPoints(new float[]{0,0.6f,0.6f,0.4f,0},new float[]{0,0,0.4f,0.6f,0.6f});
        paths[1]=pathFromPoints(new float[]{0.6f,1,1,0.6f},new float[]{0,0,0.4f,0.4f});
        paths[2]=pathFromPoints(new float[]{0,0.4f,0.4f,0},new float[]{0.6f,0.6f,1,1});
        paths[3]=pathFromPoints(new float[]{0.6f,1,1,0.4f,0.4f},new float[]{0.4f,0.4f,1,1,0.6f});
    }
}
