/*
 * Cuts the area into six four-corner pieces, two columns by three rows with slanted inner lines;
 * index 0 of the tables holds the corner (1, 1), which only paths[5] uses.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout9 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh);
        float[] x={1,0,0.6f,1,  0,0.414f,1,0,  0.594f,1,0,0.422f};
        float[] y={1,0,0,0,     0.247f,0.332f,0.25f,0.588f,  0.67f,0.6f,1,1};
        paths=new Path[6];
        paths[0]=indexedPath(x,y,1,2,5,4);  paths[1]=indexedPath(x,y,2,3,6,5);
        paths[2]=indexedPath(x,y,4,5,8,7);  paths[3]=indexedPath(x,y,5,6,9,8);
        paths[4]=indexedPath(x,y,7,8,11,10);paths[5]=indexedPath(x,y,8,9,0,11);
    }
}
