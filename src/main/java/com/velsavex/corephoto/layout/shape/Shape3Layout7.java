/*
 * The lower seam runs from (0, 0.6) to (1, 0.4) through (0.5, 0.5). The seam from (0.4, 0) that
 * divides the two upper pieces ends there, so all three pieces meet at that point.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two pieces on top and one wide piece below a slanted seam. */
public class Shape3Layout7 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[3];

        paths[0] = pathFromPoints(new float[] { 0f, 0.4f, 0.5f, 0f },
                new float[] { 0f, 0f, 0.5f, 0.6f });
        paths[1] = pathFromPoints(new float[] { 0.4f, 1f, 1f, 0.5f },
                new float[] { 0f, 0f, 0.4f, 0.5f });
        paths[2] = pathFromPoints(new float[] { 0f, 1f, 1f, 0f },
                new float[] { 0.6f, 0.4f, 1f, 1f });
    }
}
