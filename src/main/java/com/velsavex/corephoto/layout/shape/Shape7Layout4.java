/*
 * Arranges seven pieces around a central hexagon whose corners run from (0.5, 0.2) to (0.5, 0.8).
 * Two triangles, at the top (1, 2, 5) and the bottom (13, 10, 14), and four quadrilaterals fill
 * the rest.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape7Layout4 extends AbstractCurve{


    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        float[] x= {0,.25f,.845f,1f,.5f,.25f,.75f,0,
                1f,.25f,.75f,.5f,0,.156f,.75f,1f};
        float[] y= {0,0,0,0,.2f,.35f,.35f,.5f,
                .5f,.65f,.65f,.8f,1f,1f,1f,1f};
        paths = new Path[7];
        paths[0] = indexedPath(x,y, 0,1,9,7);
        paths[1] = indexedPath(x,y, 1,2,5);
        paths[2] = indexedPath(x,y, 2,3,8,4);
        paths[3] = indexedPath(x,y, 5,4,6,10,11,9);
        paths[4] = indexedPath(x,y, 7,11,13,12);
        paths[5] = indexedPath(x,y, 6,8,15,14);
        paths[6] = indexedPath(x,y, 13,10,14);

    }

}
