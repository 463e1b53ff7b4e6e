/*
 * Three 0.4-wide inset cells from addCell run diagonally: the first argument pair starts at 0.05,
 * 0.30 and 0.55 while the second starts at 0.55, 0.30 and 0.05. Every index counts as a border
 * cell.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice13 extends  CurveBase{
    public Curve3Slice13() {
        super(3);

        nodes = new CurvePoint [12];


        int index = 0;
        cells[index++] = addCell(0.05f, 0.45f, 0.55f, 0.95f);
        cells[index++] = addCell(0.30f, 0.70f, 0.30f, 0.70f);
        cells[index++] = addCell(0.55f, 0.95f, 0.05f, 0.45f);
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
