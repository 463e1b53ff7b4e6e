/*
 * A diagonal seam from (0.33, 0.33) to (0.66, 0.66) divides paths[1] from paths[2]. A cut from
 * (0.66, 0) to (0.33, 0.33) separates paths[0] at the top-left, and a cut from (0.66, 0.66) to
 * (0.33, 1) separates paths[3] at the bottom-right.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout18 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[4];
        paths[0] = pathFromPoints(
                new float[]{0f, 0.66f, 0.33f, 0f},
                new float[]{0f, 0f, 0.33f, 0.33f}
        );
        paths[1] = pathFromPoints(
                new float[]{0.66f, 1f, 1f, 0.66f, 0.33f},
                new float[]{0f, 0f, 0.66f, 0.66f, 0.33f}
        );
        paths[2] = pathFromPoints(
                new float[]{0f, 0.33f, 0.66f, 0.33f, 0f},
                new float[]{0.33f, 0.33f, 0.66f, 1f, 1f}
        );
        paths[3] = pathFromPoints(
                new float[]{0.66f, 1f, 1f, 0.33f},
                new float[]{0.66f, 0.66f, 1f, 1f}
        );
    }
}
