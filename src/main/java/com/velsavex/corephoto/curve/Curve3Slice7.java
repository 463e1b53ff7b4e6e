/*
 * Inset layout from addCell alone: a full 0–1 cell at index 0 and two 0.5-wide border cells
 * starting at 0.1 and 0.4 on both argument pairs. The two border cells overlap over 0.4 to 0.6.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice7 extends CurveBase {

    public Curve3Slice7(){
        super(3);
        nodes = new CurvePoint[12];

        cells[0] = addCell(0.0f, 1.0f, 0.0f, 1.0f);
        cells[1] = addCell(0.1f, 0.6f, 0.1f, 0.6f);
        cells[2] = addCell(0.4f, 0.9f, 0.4f, 0.9f);
    }

    @Override
    public boolean isInset(){
        return true;
    }

    @Override
    public boolean isBorderCell(int cellIndex){
        return cellIndex ==1 || cellIndex == 2;
    }

}
