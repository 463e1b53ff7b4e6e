/*
 * Splits a width by height canvas into four curved petals that meet at the centre. Each petal
 * starts at the centre, follows a quadratic curve to one corner, runs straight along an edge to
 * the next corner and curves back. Every coordinate is a fraction times width or height, so on a
 * 200 by 100 canvas the centre lands at (100, 50).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape4Layout3 extends AbstractCurve {
    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[4];

        // north path
        Path path = new Path();
        path.moveTo(width * .5f, height * .5f);
        // The east path closes with this same curve traced backwards, through the same control
        // point (0.9, 0.3), so the north and east petals share one boundary exactly.
        path.quadTo(width * .9f, height * .3f, width * 1f, height * 0f);
        path.lineTo(width * 0f, height * 0f);
        // This matches, control literal and all, the first curve of the west path, so the two
        // petals neither overlap nor leave a gap.
        path.quadTo(width * 0.099999994f, height * .3f, width * .5f, height * .5f);
        path.close();
        paths[0] = path;

        // west path
        path = new Path();
        path.moveTo(width * .5f, height * .5f);
        path.quadTo(width * 0.099999994f, height * .3f, width * 0f, height * 0f);
        path.lineTo(width * 0f, height * 1f);
        path.quadTo(width * 0.099999994f, height * .7f, width * .5f, height * .5f);
        path.close();
        paths[1] = path;

        // south path
        path = new Path();
        path.moveTo(width * .5f, height * .5f);
        path.quadTo(width * 0.099999994f, height * .7f, width * 0f, height * 1f);
        path.lineTo(width * 1f, height * 1f);
        path.quadTo(width * .9f, height * .7f, width * .5f, height * .5f);
        path.close();
        paths[2] = path;

        // east path
        path = new Path();
        path.moveTo(width * .5f, height * .5f);
        path.quadTo(width * .9f, height * .7f, width * 1f, height * 1f);
        path.lineTo(width * 1f, height * 0f);
        path.quadTo(width * .9f, height * .3f, width * .5f, height * .5f);
        path.close();
        paths[3] = path;
    }
}
