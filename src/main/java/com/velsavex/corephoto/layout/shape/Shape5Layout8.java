/*
 * Cuts the square along both diagonals into four triangles, left, top, right and bottom, then adds
 * a diamond centred on their shared apex at (0.5, 0.5).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout8 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        paths[0] = pathFromPoints(
                new float[]{0f, 0.5f, 0f},
                new float[]{0f, 0.5f, 1f}
        );
        paths[1] = pathFromPoints(
                new float[]{0f, 0.5f, 1f},
                new float[]{0f, 0.5f, 0f}
        );
        paths[2] = pathFromPoints(
                new float[]{0.5f, 1f, 1f},
                new float[]{0.5f, 0f, 1f}
        );
        paths[3] = pathFromPoints(
                new float[]{0.5f, 1f, 0f},
                new float[]{0.5f, 1f, 1f}
        );
        // Each corner of the diamond points into the middle of one triangle. Its edges, such as
        // the one from (0.5, 0.2) to (0.8, 0.5), run parallel to the diagonal cuts, 0.3 from the
        // centre on each axis.
        paths[4] = pathFromPoints(
                new float[]{0.5f, 0.8f, 0.5f, 0.2f},
                new float[]{0.2f, 0.5f, 0.8f, 0.5f}
        );
    }
}
