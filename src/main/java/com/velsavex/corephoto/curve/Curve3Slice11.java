/*
 * Inset layout built only from addCell: a full 0–1 cell at index 0 and two 0.5-wide border cells.
 * The two border cells swap their argument pairs and overlap over 0.4 to 0.6.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice11 extends CurveBase {
    public Curve3Slice11() {
        super(3);
        this.nodes = new CurvePoint[12];
        this.cells[0] = addCell(0f, 1f, 0f, 1f);
        this.cells[1] = addCell(0.1f, 0.6f, 0.4f, 0.9f);
        this.cells[2] = addCell(0.4f, 0.9f, 0.1f, 0.6f);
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
