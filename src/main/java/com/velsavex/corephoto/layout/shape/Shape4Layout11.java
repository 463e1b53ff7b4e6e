/*
 * Corner squares span 0 to t and 0.6 to 1; the other two pieces share the seam from (t, t) to
 * (0.6, 0.6), which joins the squares' inner corners.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Two corner squares and two pieces wrapping around them. */
public class Shape4Layout11 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[4];
        // With t at 0.4 both squares are 0.4 wide, but the 0.6 values are literals and do not
        // follow t.
        float t = 0.4f;
        paths[0] = pathFromPoints(new float[] { 0f, t, t, 0f },
                new float[] { 0f, 0f, t, t });
        paths[1] = pathFromPoints(new float[] { t, 1f, 1f, 0.6f, t },
                new float[] { 0f, 0f, 0.6f, 0.6f, t });
        paths[2] = pathFromPoints(new float[] { 0.6f, 1f, 1f, 0.6f },
                new float[] { 0.6f, 0.6f, 1f, 1f });
        paths[3] = pathFromPoints(new float[] { 0f, t, 0.6f, 0.6f, 0f },
                new float[] { t, t, 0.6f, 1f, 1f });
    }
}
