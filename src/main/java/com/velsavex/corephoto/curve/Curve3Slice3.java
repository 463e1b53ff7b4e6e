/*
 * Three 0.4-wide inset cells from addCell, each using the same range for both argument pairs and
 * stepping 0.25 from 0.05 to 0.55. Every index is a border cell.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice3 extends CurveBase
{
	public Curve3Slice3()
	{
		super(3);
		nodes = new CurvePoint[12];

		cells[0] = addCell(0.05f, 0.45f, 0.05f, 0.45f);
		cells[1] = addCell(0.3f, 0.7f, 0.3f, 0.7f);
		cells[2] = addCell(0.55f, 0.95f, 0.55f, 0.95f);
	}

	@Override
	public boolean isInset() {
		return true;
	}

	@Override
	public boolean isBorderCell(int i) {
		return true;
	}

}
