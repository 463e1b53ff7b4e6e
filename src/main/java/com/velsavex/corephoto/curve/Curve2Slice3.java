/*
 * Two addCell cells, 0–0.6 and 0.4–1.0 on both value pairs, overlapping in 0.4–0.6; isBorderCell
 * returns true for any index.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice3 extends CurveBase {
	
	public Curve2Slice3(){
		super(2);
		nodes = new CurvePoint[8];

		cells[0] = addCell(0f, 0.6f, .0f, .6f);
		cells[1] = addCell(0.4f, 1.0f, 0.4f, 1.0f);
	}
	
	@Override
	public boolean isInset() {
		return true;
	}
	
	@Override
	public boolean isBorderCell(int cell) {
		return true;
	}
}
