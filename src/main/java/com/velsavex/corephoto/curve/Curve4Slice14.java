/*
 * A full cell plus three inset border cells. The border cells share the 0.2–0.8 first range and
 * split the second into strips of width 0.25333 from 0.06 to 0.94, separated by gaps of 0.06.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice14 extends CurveBase{
    public Curve4Slice14() {
        super(4);
        nodes = new CurvePoint[16];
        // full-size cell followed by three inset cells
        cells[0] = addCell( 0f,1f, 0f,1f);
        cells[1] = addCell( 0.2f,0.8f, 0.06f, 0.31333333f);
        cells[2] = addCell( 0.2f,0.8f, 0.37333333f, 0.62666667f);
        cells[3] = addCell( 0.2f,0.8f, 0.68666667f, 0.94f);
    }

    @Override
    public boolean isInset(){
        return true;
    }

    @Override
    public boolean isBorderCell(int cellNum){
        return cellNum>0;
    }
}
