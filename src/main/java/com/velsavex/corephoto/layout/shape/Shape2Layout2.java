/*
 * Produces two paths from circlePath, with (0.27, 0.27, 0.25) first and (0.68, 0.68, 0.3) second
 * in the array.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape2Layout2 extends AbstractCurve{

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.paths = new Path[2];
        paths[0] = circlePath(.27f, .27f, .25f);
        paths[1] = circlePath(.68f, .68f, .3f);
    }
}
