/*
 * Builds four pinwheel petals that meet at the centre of a w by h canvas and adds an axis-aligned
 * square from pathFromPoints as the fifth path. Each petal runs from the centre along a quadratic
 * curve to a corner, straight along an edge, and back along a curve whose control point the
 * neighbouring petal reuses.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/**
 * four petals around a center square
 *
 */
public class Shape5Layout6 extends AbstractCurve {

    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[5];

        Path path = new Path();
        path.moveTo(0.5f * w, 0.5f * h);
        // On a 200 by 100 canvas this curve runs from (100, 50) through the control point (180,
        // 40) to (200, 0), and the last petal closes along it in reverse.
        path.quadTo(0.9f * w, 0.4f * h, 1f * w, 0.0f * h);
        path.lineTo(0, 0);
        path.quadTo(0.4f * w, 0.1f * h, 0.5f * w, 0.5f * h);
        path.close();
        paths[0] = path;

        path = new Path();
        path.moveTo(0.5f * w, 0.5f * h);
        path.quadTo(0.4f * w, 0.1f * h, 0, 0);
        path.lineTo(0, 1f * h);
        path.quadTo(0.1f * w, 0.6f * h, 0.5f * w, 0.5f * h);
        path.close();
        paths[1] = path;

        path = new Path();
        path.moveTo(0.5f * w, 0.5f * h);
        path.quadTo(0.1f * w, 0.6f * h, 0, 1f * h);
        path.lineTo(1f * w, 1f * h);
        path.quadTo(0.6f * w, 0.9f * h, 0.5f * w, 0.5f * h);
        path.close();
        paths[2] = path;

        path = new Path();
        path.moveTo(0.5f * w, 0.5f * h);
        path.quadTo(0.6f * w, 0.9f * h, 1f * w, 1f * h);
        path.lineTo(1f * w, 0);
        path.quadTo(0.9f * w, 0.4f * h, 0.5f * w, 0.5f * h);
        path.close();
        paths[3] = path;

        // The square spans 0.3 to 0.7 on both axes, 0.4 on a side, centred on the petals' common
        // point.
        float[] X = new float[]{0.3f, 0.7f, 0.7f, 0.3f};
        float[] Y = new float[]{0.3f, 0.3f, 0.7f, 0.7f};
        paths[4] = pathFromPoints(X, Y);

    }
}
