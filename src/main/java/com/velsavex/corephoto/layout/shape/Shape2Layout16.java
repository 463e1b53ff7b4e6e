package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two halves split at x = 0.5 with slanted top and bottom edges. */
public class Shape2Layout16 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];

        paths[0] = pathFromPoints(new float[] { 0f, 0.5f, 0.5f, 0f },
                new float[] { 0f, 0.2f, 1f, 0.8f });
        paths[1] = pathFromPoints(new float[] { 0.5f, 1f, 1f, 0.5f },
                new float[] { 0.2f, 0f, 0.8f, 1f });
    }
}
