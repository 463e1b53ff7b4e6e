/*
 * A full 0–1 cell comes first, then two inset border cells. They share the 0.2–0.8 first range and
 * split the second into 0.1–0.45 and 0.55–0.9, a 0.1 gap apart.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice15 extends CurveBase {
    public Curve3Slice15() {
        super(3);
        this.nodes = new CurvePoint[12];
        this.cells[0] = addCell(0f, 1f, 0f, 1f);
        this.cells[1] = addCell(0.2f, 0.8f, 0.1f, 0.45f);
        this.cells[2] = addCell(0.2f, 0.8f, 0.55f, 0.9f);
    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int idx) {
        return (idx == 1 || idx == 2);
    }

}
