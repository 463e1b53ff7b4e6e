/*
 * Builds four paths with circlePath, one at the centre of each quarter (0.25 or 0.75 on each
 * axis), each called with 0.24.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout8 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[4];
        paths[0] = circlePath(0.25f, 0.25f, 0.24f);
        paths[1] = circlePath(0.75f, 0.25f, 0.24f);
        paths[2] = circlePath(0.25f, 0.75f, 0.24f);
        paths[3] = circlePath(0.75f, 0.75f, 0.24f);
    }
}
