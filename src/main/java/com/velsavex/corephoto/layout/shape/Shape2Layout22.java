/*
 * Produces two paths from pathFromPoints; the first spans y 0 to 0.5 and the second y 0.5 to 1,
 * and both hold the line y 0.5 from x 0.2 to 1.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two parallelograms stacked vertically. */
public class Shape2Layout22 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[2];

        paths[0] = pathFromPoints(new float[] { 0f, 0.8f, 1f, 0.2f },
                new float[] { 0f, 0f, 0.5f, 0.5f });
        paths[1] = pathFromPoints(new float[] { 0.2f, 1f, 0.8f, 0f },
                new float[] { 0.5f, 0.5f, 1f, 1f });
    }
}
