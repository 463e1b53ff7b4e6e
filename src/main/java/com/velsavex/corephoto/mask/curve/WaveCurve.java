/*
 * Builds a single region from ten fixed ratio points; super.buildPaths runs first so the size is
 * set and alpha reset before the outline is scaled.
 */
package com.velsavex.corephoto.mask.curve;

import android.graphics.Path;

import com.velsavex.corephoto.layout.shape.AbstractCurve;

public class WaveCurve extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[1];

        float[] tempX = new float[10];
        tempX[0] = 0.2f;
        tempX[1] = 0.8f;
        tempX[2] = 0.8f;
        tempX[3] = 0.3f;
        tempX[4] = 0.3f;
        tempX[5] =  0.8f;
        tempX[6] =  0.8f;
        tempX[7] =  0.3f;
        tempX[8] =  0.3f;
        tempX[9] =  0.2f;
        float[] tempY = new float[10];
        tempY[0] = 0.1f;
        tempY[1] = 0.1f;
        tempY[2] = 0.2f;

        tempY[3] = 0.2f;
        tempY[4] = 0.4f;
        tempY[5] = 0.4f;
        tempY[6] = 0.5f;
        tempY[7] = 0.5f;
        tempY[8] = 0.9f;
        tempY[9] = 0.9f;
        // Traced in order, the points outline an F: a spine at x 0.2–0.3 from y 0.1 to 0.9, with
        // arms out to x 0.8 at y 0.1–0.2 and 0.4–0.5.
        paths[0] = super.pathFromPoints(tempX, tempY);
    }

}
