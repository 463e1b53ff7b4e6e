/*
 * Each quadrilateral has (s, 0.64644) as a vertex, and neighbors share seams from it to (0, 0.5),
 * (1, 0) and (0.5, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Three pieces meeting at one inner point near the lower left. */
public class Shape3Layout6 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[3];
        // s holds only the meeting point's x; its y, 0.64644, is written out separately in each of
        // the three paths.
        final float s = 0.35355f;
        paths[0] = pathFromPoints(new float[] { 0f, 1f, s, 0f },
                new float[] { 0f, 0f, 0.64644f, 0.5f });
        paths[1] = pathFromPoints(new float[] { 1f, 1f, 0.5f, s },
                new float[] { 0f, 1f, 1f, 0.64644f });
        paths[2] = pathFromPoints(new float[] { s, 0.5f, 0f, 0f },
                new float[] { 0.64644f, 1f, 1f, 0.5f });
    }
}
