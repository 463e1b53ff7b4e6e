package com.velsavex.corephoto.curve;

public class Curve5Slice18 extends CurveBase {
    public Curve5Slice18()  {
        super(5);

        nodes = new CurvePoint[20];

        // first rectangle spans the whole image
        cells[0] = addCell(0.0f, 1.0f, 0.00f, 1.0f);

        // next 4 rectangles are narrow,
        // evenly positioned along the middle band of the image
        cells[1] = addCell(0.06f, 0.23500001f, 0.25f, 0.75f);

        cells[2] = addCell(0.29500002f, 0.47000003f, 0.25f, 0.75f);

        cells[3] = addCell(0.53000003f, 0.70500004f, 0.25f, 0.75f);

        cells[4] = addCell(0.76500005f, 0.94f, 0.25f, 0.75f);

    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int index) {
        return index > 0;
    }
}
