/*
 * Builds two regions with hexagonPath, called with 0.3, 0.3, 0.3 and with 0.7, 0.7, 0.3.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout6 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[2];
        paths[0] = hexagonPath(0.3f, 0.3f, 0.3f);
        paths[1] = hexagonPath(0.7f, 0.7f, 0.3f);
    }
}
