/*
 * Lists sixteen vertices once and builds six pieces from index lists with indexedPath, three in a
 * left column that ends at x = 0.556 and three in a right column. Shared indices keep the cuts
 * between neighbours identical. The right column's middle piece is cut with notches through points
 * 10, 4, 9 and 11.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout2 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){
        super.buildPaths(sw,sh);
        float[] x={0f,0.556f,1f,0f,
                   0.666f,1f,0.556f,0.556f,
                   0f,0.666f,0.894f,0.894f,
                   1f,0f,0.558f,1f};
        float[] y={0f,0f,0f,0.222f,
                   0.217f,0.19f,0.388f,0.61f,
                   0.776f,0.778f,0.165f,0.834f,
                   0.8f,1f,1f,1f};
        paths=new Path[6];
        paths[0]=indexedPath(x,y,0,1,6,3);
        paths[1]=indexedPath(x,y,1,2,5,10,4,6);
        paths[2]=indexedPath(x,y,3,6,7,8);
        // The eight-vertex middle piece reuses the run 5, 10, 4, 6 from paths[1] and 7, 9, 11, 12
        // from paths[5], so its top and bottom edges match theirs point for point.
        paths[3]=indexedPath(x,y,5,10,4,6,7,9,11,12);
        paths[4]=indexedPath(x,y,8,7,14,13);
        paths[5]=indexedPath(x,y,7,9,11,12,15,14);
    }
}
