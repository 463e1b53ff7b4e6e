/*
 * Each quadrilateral has (u, u) as a vertex, and neighbors share seams from it to (0, 0), (1, 0.5)
 * and (0.5, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Three pieces meeting at one inner point near the lower right. */
public class Shape3Layout15 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[3];
        // Changing u slides the meeting point along the main diagonal and bends all three seams
        // together.
        float u = 0.64644f;

        paths[0] = pathFromPoints(new float[] { 0f, 1f, 1f, u },
                new float[] { 0f, 0f, 0.5f, u });
        paths[1] = pathFromPoints(new float[] { 0f, u, 0.5f, 0f },
                new float[] { 0f, u, 1f, 1f });
        paths[2] = pathFromPoints(new float[] { u, 1f, 1f, 0.5f },
                new float[] { u, 0.5f, 1f, 1f });
    }
}
