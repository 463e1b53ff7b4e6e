/*
 * Three vertical strips a third wide with slanted ends lean alternately, so neighbors share a full
 * side, such as x 0.333 from y 0.2 to 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape3Layout5 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[3];
        float[] x= {0f,.333f, .333f,0f};
        float[] y= {0,.2f,1f, .8f};
        paths[0]= pathFromPoints(x,y);
        // New arrays are made here, so the ones already passed for the first strip stay unchanged.
        x= new float[] {.333f,.666f, .666f,.333f};
        y= new float[] {.2f,0,.8f,1f};
        paths[1]= pathFromPoints(x,y);
        x= new float[] {.666f,1f, 1f,.666f};
        y= new float[] {0,.2f,1f, .8f};
        paths[2]= pathFromPoints(x,y);
    }
}
