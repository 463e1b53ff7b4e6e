/*
 * Two addCell cells with mirrored ranges, 0–0.6 then 0.4–1.0 and the reverse, overlapping in
 * 0.4–0.6; every index counts as border.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice7 extends CurveBase {
    public Curve2Slice7() {
        super(2);
        nodes = new CurvePoint[8];

        cells[0] = addCell(0.0f, 0.6f, 0.4f, 1.0f);
        cells[1] = addCell(0.4f, 1.0f, 0.0f, 0.6f);
    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int index) {
        return true;
    }
}
