/*
 * Fills a four by four grid of 0.25 cells with six single-cell squares, three in the top-left
 * corner and three in the bottom-right. Two L-shaped six-corner pieces fill the rest.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape8Layout4 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);


        // Rows at y 0, 0.25, 0.5, 0.75 and 1 hold three, three, five, three and three points; only
        // the middle row has every quarter step.
        float[] tempX = new float[17];
        tempX[0] = 0;
        tempX[1] = 0.25f;
        tempX[2] = 1f;
        tempX[3] = 0;
        tempX[4] = 0.25f;
        tempX[5] = 0.5f;
        tempX[6] = 0;
        tempX[7] = 0.25f;
        tempX[8] = 0.5f;
        tempX[9] = 0.75f;
        tempX[10] = 1f;
        tempX[11] = 0.5f;
        tempX[12] = 0.75f;
        tempX[13] = 1f;
        tempX[14] = 0;
        tempX[15] = 0.75f;
        tempX[16] = 1f;
        float[] tempY = new float[17];
        tempY[0] = 0;
        tempY[1] = 0;
        tempY[2] = 0;
        tempY[3] = 0.25f;
        tempY[4] = 0.25f;
        tempY[5] = 0.25f;

        tempY[6] = 0.5f;
        tempY[7] = 0.5f;
        tempY[8] = 0.5f;
        tempY[9] = 0.5f;
        tempY[10] = 0.5f;

        tempY[11] = 0.75f;
        tempY[12] = 0.75f;
        tempY[13] = 0.75f;

        tempY[14] = 1f;
        tempY[15] = 1f;
        tempY[16] = 1f;


        paths = new Path[8];
        paths[0] = indexedPath(tempX, tempY,    0, 1, 4, 3);
        // The L runs through (0.25, 0), (1, 0), (1, 0.5), (0.5, 0.5), (0.5, 0.25) and (0.25,
        // 0.25); paths[4] is its point reflection through (0.5, 0.5).
        paths[1] = indexedPath(tempX, tempY,    1, 2, 10, 8, 5, 4);
        paths[2] = indexedPath(tempX, tempY,    3, 4, 7, 6);
        paths[3] = indexedPath(tempX, tempY,    4, 5, 8, 7);
        paths[4] = indexedPath(tempX, tempY,    6, 8, 11, 12, 15, 14);
        paths[5] = indexedPath(tempX, tempY,    8, 9, 12, 11);
        paths[6] = indexedPath(tempX, tempY,    9, 10, 13, 12);
        paths[7] = indexedPath(tempX, tempY,    12, 13, 16, 15);
    }
}
