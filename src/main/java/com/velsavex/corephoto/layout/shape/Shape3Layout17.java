/*
 * Each seam bends at y 0.5. The left seam runs (0.3, 0), (0.4, 0.5), (0.3, 1), and the right uses
 * the same points 0.3 further right.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Three vertical bands with angled seams. */
public class Shape3Layout17 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[3];

        paths[0] = pathFromPoints(new float[] { 0f, 0.3f, 0.4f, 0.3f, 0f },
                new float[] { 0f, 0f, 0.5f, 1f, 1f });
        // The middle band repeats both seams' points, ending at the left bend (0.4, 0.5) before
        // closing back to (0.3, 0).
        paths[1] = pathFromPoints(new float[] { 0.3f, 0.6f, 0.7f, 0.6f, 0.3f,
                0.4f }, new float[] { 0f, 0f, 0.5f, 1f, 1f, 0.5f });
        paths[2] = pathFromPoints(new float[] { 0.6f, 1f, 1f, 0.6f, 0.7f },
                new float[] { 0f, 0f, 1f, 1f, 0.5f });
    }
}
