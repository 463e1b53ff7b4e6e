/*
 * Cuts the area into seven pieces in rows of two, three and two, split by two lines that rise to
 * the right.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape7Layout0 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        float[] x= {0f,.3f,1f, 0f,.268f,.419f,.57f, 1f, 0,.429f,.581f,.734f,1f,0,.70f,1f};
        float[] y= {0,0,0,.4f,.334f,.296f,.259f,.152f,.848f,.741f,.704f,.664f,.598f,1f,1f,1f};
        paths = new Path[7];
        // The top row splits at point 5, which lies between the middle row's splits 4 and 6; point
        // 10 does the same for the bottom row.
        paths[0] = indexedPath(x,y, 0,1,5,3);
        paths[1] = indexedPath(x,y, 1,2,7,5);
        paths[2] = indexedPath(x,y, 3,4,9,8);
        paths[3] = indexedPath(x,y, 4,6,11,9);
        paths[4] = indexedPath(x,y, 6,7,12,11);
        paths[5] = indexedPath(x,y, 8,10,14,13);
        paths[6] = indexedPath(x,y, 10,12,15,14);
    }
}
