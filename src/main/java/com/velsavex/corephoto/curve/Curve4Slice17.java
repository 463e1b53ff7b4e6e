/*
 * A full 0–1 cell plus three 0.4-wide inset border cells that step 0.25 on both argument pairs
 * from 0.05 to 0.55. Each border cell overlaps the next by 0.15.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice17 extends CurveBase {
    public Curve4Slice17(){

        super(4);

        nodes = new CurvePoint[16];

        cells[0] = addCell(0.0f, 1.0f,0.0f, 1.0f);
        cells[1] = addCell(0.05f, 0.45f, 0.05f, 0.45f);
        cells[2] = addCell(0.3f, 0.7f, 0.3f, 0.7f);
        cells[3] = addCell(0.55f, 0.95f, 0.55f, 0.95f);
    }

    @Override
    public boolean isInset(){
        return true;
    }

    @Override
    public boolean isBorderCell(int cellIndex){
        return cellIndex > 0;
    }
}
