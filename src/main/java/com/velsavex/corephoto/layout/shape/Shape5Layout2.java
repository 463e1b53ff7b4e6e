/*
 * Splits the w by h canvas into four curved petals that meet at the centre, then adds a fifth path
 * from regularPolygon with 8 as its last argument. Each petal starts at the centre and follows a
 * quadratic curve to one corner. It then runs straight along an edge to the next corner and curves
 * back. Each curve reuses its neighbour's control point, so adjacent petals share an identical
 * boundary.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape5Layout2 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        // Unlike most masks here, these coordinates are scaled by w and h directly.
        paths = new Path[5];
        Path a = new Path();
        a.moveTo(w * 0.5f, h * 0.5f);
        a.quadTo(w * 0.9f, h * 0.4f, w * 1.0f, h * 0.0f);
        // Same point as w * 0, h * 0: the top-left corner.
        a.lineTo(0.0f, 0.0f);
        a.quadTo(w * 0.4f, h * 0.1f, w * 0.5f, h * 0.5f);
        a.close();
        paths[0] = a;

        Path b = new Path();
        b.moveTo(w * 0.5f, h * 0.5f);
        b.quadTo(w * 0.4f, h * 0.1f, w * 0.0f, h * 0.0f);
        b.lineTo(w * 0.0f, h * 1.0f);
        b.quadTo(w * 0.1f, h * 0.6f, w * 0.5f, h * 0.5f);
        b.close();
        paths[1] = b;

        Path c = new Path();
        c.moveTo(w * 0.5f, h * 0.5f);
        c.quadTo(w * 0.1f, h * 0.6f, w * 0.0f, h * 1.0f);
        c.lineTo(w * 1.0f, h * 1.0f);
        c.quadTo(w * 0.6f, h * 0.9f, w * 0.5f, h * 0.5f);
        c.close();
        paths[2] = c;

        Path d = new Path();
        d.moveTo(w * 0.5f, h * 0.5f);
        d.quadTo(w * 0.6f, h * 0.9f, w * 1.0f, h * 1.0f);
        d.lineTo(w * 1.0f, h * 0.0f);
        d.quadTo(w * 0.9f, h * 0.4f, w * 0.5f, h * 0.5f);
        d.close();
        paths[3] = d;

        // Stored last, after the four petals.
        paths[4] = regularPolygon(0.5f, 0.5f, 0.28f, 0.23f, 8);
    }
}
