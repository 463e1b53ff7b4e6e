/*
 * A full 0–1 cell followed by two inset border cells. They share the 0.2–0.8 second range and sit
 * side by side on the first, at 0.1–0.45 and 0.55–0.9.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice8 extends CurveBase {
    public Curve3Slice8() {
        super(3);
        nodes = new CurvePoint[3 * 4];
        cells[0] = addCell(0f, 1f, 0f, 1f);
	    cells[1] = addCell(0.1f, 0.45f, 0.2f, 0.8f);
        cells[2] = addCell(0.55f, 0.9f, 0.2f, 0.8f);
	}

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int index) {
        return index == 1 || index == 2;
    }
}
