/*
 * Produces two paths from pathFromPoints; the first covers x 0.2 to 1 and y 0 to 0.6, and the
 * second shares its y 0.6 edge and reaches (0.8, 1) and (0, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** A rectangle above a slanted piece. */
public class Shape2Layout24 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];

        paths[0] = pathFromPoints(new float[] { 0.2f, 1f, 1f, 0.2f },
                new float[] { 0f, 0f, 0.6f, 0.6f });
        paths[1] = pathFromPoints(new float[] { 0.2f, 1f, 0.8f, 0f },
                new float[] { 0.6f, 0.6f, 1f, 1f });
    }
}
