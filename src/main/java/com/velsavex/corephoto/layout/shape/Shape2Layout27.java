/*
 * Produces two paths from cubicPath, each given four X and four Y values plus the same extra
 * arrays, verticalX and verticalY.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two pieces sharing the same pair of control coordinates. */
public class Shape2Layout27 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];
        float[] verticalY = new float[] { 0f, 1f };
        float[] verticalX = new float[] { 0.42f, 0.58f };

        // Read index by index, these values give (0.5, 0), (1, 0), (1, 1) and (0, 0).
        paths[0] = cubicPath(new float[] { 0.5f, 1f, 1f, 0f },
                new float[] { 0f, 0f, 1f, 0f }, verticalX, verticalY);
        // These values give (0, 0.5), (0, 1), (1, 1) and (0, 0).
        paths[1] = cubicPath(new float[] { 0f, 0f, 1f, 0f },
                new float[] { 0.5f, 1f, 1f, 0f }, verticalX, verticalY);
    }
}
