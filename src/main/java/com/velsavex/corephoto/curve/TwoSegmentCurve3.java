package com.velsavex.corephoto.curve;

public class TwoSegmentCurve3 extends CurveBase {
    public TwoSegmentCurve3() {
        super(2);
        spoints = new CurvePoint[8];

        cells[0] = addCell(0.0f, 0.6f, 0.4f, 1.0f);
        cells[1] = addCell(0.4f, 1.0f, 0.0f, 0.6f);
    }

    @Override
    public boolean isFreeLayout() {
        return true;
    }

    @Override
    public boolean isFreeCell(int index) {
        return true;
    }
}
