/*
 * Builds a five-cell layout in which only cells[0] and cells[1] come from wired CurvePoint
 * objects, split at 0.5 along the false points. cells[2] to cells[4] come from addCell with fixed
 * fractions. The two overrides report the layout as inset and those three addCell cells as border
 * cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice6 extends CurveBase
{
	public Curve5Slice6()
	{
		super(5);
		nodes = new CurvePoint[19];

		CurvePoint ZeroZero = new CurvePoint(0.0f, false);
		CurvePoint ZeroOne = new CurvePoint(0.5f, false);
		CurvePoint ZeroTwo = new CurvePoint(1.0f, false);

		CurvePoint OneZero = new CurvePoint(0.0f, true);
		CurvePoint OneOne = new CurvePoint(0.0f, true);
		CurvePoint OneTwo = new CurvePoint(1.0f, true);
		CurvePoint OneThree = new CurvePoint(1.0f, true);

		setNeighbors(OneZero, ZeroZero, ZeroOne);
		setChildren(OneZero, OneTwo);

		setNeighbors(OneOne, ZeroOne, ZeroTwo);
		setChildren(OneOne, OneThree);

		setNeighbors(OneTwo, ZeroZero, ZeroOne);
		setSiblings(OneTwo, OneZero);

		setNeighbors(OneThree, ZeroOne, ZeroTwo);
		setSiblings(OneThree, OneOne);

		setNeighbors(ZeroZero, OneZero, OneTwo);
		setChildren(ZeroZero, ZeroOne);

		setNeighbors(ZeroOne, ORIGIN, UNIT);
		setSiblings(ZeroOne, ZeroZero);
		setChildren(ZeroOne, ZeroTwo);

		setNeighbors(ZeroTwo, OneOne, OneThree);
		setSiblings(ZeroTwo, ZeroOne);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, OneZero, OneOne, OneTwo, OneThree);
		// Holds the seven points just copied into nodes; it is assigned before the addCell calls
		// below.
		nodeCount = 7;

		cells[0] = new CurveSegment(ZeroZero, OneZero, ZeroOne, OneTwo);
		cells[1] = new CurveSegment(ZeroOne, OneOne, ZeroTwo, OneThree);

		// The three addCell spans are each 0.25333333 wide with 0.06 margins and gaps, so 4 × 0.06
		// + 3 × 0.25333333 = 1.0. All three use 0.25 to 0.75 as their last two arguments.
		cells[2] = addCell(0.06f, 0.31333333f, 0.25f, 0.75f);
		cells[3] = addCell(0.37333333f, 0.62666667f, 0.25f, 0.75f);
		cells[4] = addCell(0.68666667f, 0.94f, 0.25f, 0.75f);

	}

	@Override
	public boolean isInset() {
		return true;
	}

	@Override
	public boolean isBorderCell(int i) {
		// True for indices 2, 3 and 4, the cells made by addCell, and false for cells[0] and
		// cells[1].
		return i > 1;
	}
}
