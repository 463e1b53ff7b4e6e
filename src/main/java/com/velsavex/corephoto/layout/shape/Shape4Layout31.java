/*
 * Stacks four parallelograms, each 0.25 tall, down the square, with the slant alternating so that
 * each one shares a full horizontal edge with the next.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout31 extends AbstractCurve {


    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];

        // The top edge runs from x 0 to 0.8 and the bottom edge from 0.2 to 1; that bottom edge is
        // also the top edge of paths[1].
        paths[0] = pathFromPoints(new float[]{0, 0.8f, 1f, 0.2f}, new float[]{0,0,0.25f,0.25f});
        paths[1] = pathFromPoints(new float[]{0.2f, 1f, 0.8f, 0}, new float[]{0.25f,0.25f,0.5f,0.5f});
        paths[2] = pathFromPoints(new float[]{0, 0.8f, 1f, 0.2f}, new float[]{0.5f,0.5f,0.75f,0.75f});
        paths[3] = pathFromPoints(new float[]{0.2f, 1f, 0.8f, 0}, new float[]{0.75f,0.75f,1f,1f});

    }

}
