/*
 * Two nested cells built by addCell, the second (0.25–0.75) inside the first (0–1); only cell 1
 * counts as border.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice2 extends CurveBase {

	public Curve2Slice2(){
		super(2);
		nodes = new CurvePoint[8];

		cells[0] = addCell(0f, 1f, 0f, 1f);
		cells[1] = addCell(0.25f, .75f, .25f, .75f);
	}

	@Override
	public boolean isInset() {
		return true;
	}

	@Override
	public boolean isBorderCell(int cell) {
		return cell == 1;
	}
}
