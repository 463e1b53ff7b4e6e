/*
 * Places four quadrant cells over a full cell, each inset 0.06 from the edges and from each other:
 * 0.06 to 0.47, then 0.53 to 0.94.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice30 extends CurveBase {

    // full-size background cell followed by four inset quadrant cells
    public Curve5Slice30() {
        super(5);

        nodes = new CurvePoint[20];

        cells[0] = addCell(0.0f, 1.0f, 0.0f, 1.0f);

        cells[1] = addCell(0.06f, 0.47f, 0.06f, 0.47f);
        cells[2] = addCell(0.06f, 0.47f, 0.53f, 0.94f);

        cells[3] = addCell(0.53f, 0.94f, 0.06f, 0.47f);
        cells[4] = addCell(0.53f, 0.94f, 0.53f, 0.94f);
    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int i) {
        // Every cell except the full one at index 0 counts as a border cell.
        return i > 0;
    }

}
