/*
 * Splits the area into four equal bands, each cut in two by a slanted line, for eight pieces. The
 * points lie in rows of three, four, four, four and three, and each piece lists indices into tempX
 * and tempY.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape8Layout2 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);

        float[] tempX = new float[18];
        tempX[0] = 0;
        tempX[1] = 0.55f;
        tempX[2] = 1f;

        // Inner rows hold two split points: 4 ends the line from above at 0.45, and 5 starts the
        // next band's line at 0.475.
        tempX[3] = 0;
        tempX[4] = 0.45f;
        tempX[5] = 0.475f;
        tempX[6] = 1f;

        tempX[7] = 0;
        tempX[8] = 0.55f;
        tempX[9] = 0.575f;
        tempX[10] = 1f;

        tempX[11] = 0;
        tempX[12] = 0.45f;
        tempX[13] = 0.475f;
        tempX[14] = 1f;

        tempX[15] = 0;
        tempX[16] = 0.575f;
        tempX[17] = 1f;
        float[] tempY = new float[18];
        tempY[0] = 0;
        tempY[1] = 0;
        tempY[2] = 0;
        // ys is the band height, so the rows fall at y 0, 0.25, 0.5, 0.75 and 1.
        float ys = 0.25f;
        tempY[3] = ys;
        tempY[4] = ys;
        tempY[5] = ys;
        tempY[6] = ys;
        tempY[7] = 2 * ys;
        tempY[8] = 2 * ys;
        tempY[9] = 2 * ys;
        tempY[10] = 2 * ys;

        tempY[11] = 3 * ys;
        tempY[12] = 3 * ys;
        tempY[13] = 3 * ys;
        tempY[14] = 3 * ys;

        tempY[15] = 4 * ys;
        tempY[16] = 4 * ys;
        tempY[17] = 4 * ys;

        paths = new Path[8];
        paths[0] = indexedPath(tempX, tempY, 0, 1, 4, 3);
        paths[1] = indexedPath(tempX, tempY, 1, 2, 6, 4);
        paths[2] = indexedPath(tempX, tempY, 3, 5, 9, 7);
        paths[3] = indexedPath(tempX, tempY, 5, 6, 10, 9);

        paths[4] = indexedPath(tempX, tempY, 7, 8, 12, 11);
        paths[5] = indexedPath(tempX, tempY, 8, 10, 14, 12);
        paths[6] = indexedPath(tempX, tempY, 11, 13, 16, 15);
        paths[7] = indexedPath(tempX, tempY, 13, 14, 17, 16);

    }
}
