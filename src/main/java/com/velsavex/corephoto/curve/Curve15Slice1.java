/*
 * Builds a 15-cell layout from seven true-flagged points about 0.166 apart, which make six bands,
 * and false-flagged points that split those bands unevenly. The first band gets three cells, the
 * last gets four, and the four middle bands get two each, split at 0.5. Links are set node by
 * node, then cells are listed band by band.
 */
package com.velsavex.corephoto.curve;

public class Curve15Slice1 extends CurveBase
{
	public Curve15Slice1()
	{
		super(15);
		nodes = new CurvePoint[13];

		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.166f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.333f, true);
		CurvePoint ZeroThree = new CurvePoint(0.5f, true);
		CurvePoint ZeroFour = new CurvePoint(0.666f, true);
		CurvePoint ZeroFive = new CurvePoint(0.833f, true);
		CurvePoint ZeroSix = new CurvePoint(1.0f, true);

		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.25f, false);
		CurvePoint OneTwo = new CurvePoint(0.5f, false);
		// OneThree and OneFour both sit at 0.75 but in different bands: OneThree in the first
		// (ZeroZero–ZeroOne) and OneFour in the last (ZeroFive–ZeroSix).
		CurvePoint OneThree = new CurvePoint(0.75f, false);
		CurvePoint OneFour = new CurvePoint(0.75f, false);
		CurvePoint OneFive = new CurvePoint(1.0f, false);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, ZeroFour, ZeroFive, ZeroSix, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive);

		setNeighbors(ZeroZero, ORIGIN, UNIT);
		setChildren(ZeroZero, ZeroOne);

		setNeighbors(ZeroOne, ORIGIN, UNIT);
		setChildren(ZeroOne, ZeroTwo);
		setSiblings(ZeroOne, ZeroZero);

		setNeighbors(ZeroTwo, ORIGIN, UNIT);
		setChildren(ZeroTwo, ZeroThree);
		setSiblings(ZeroTwo, ZeroOne);

		setNeighbors(ZeroThree, ORIGIN, UNIT);
		setChildren(ZeroThree, ZeroFour);
		setSiblings(ZeroThree, ZeroTwo);

		setNeighbors(ZeroFour, ORIGIN, UNIT);
		setChildren(ZeroFour, ZeroFive);
		setSiblings(ZeroFour, ZeroThree);

		setNeighbors(ZeroFive, ORIGIN, UNIT);
		setChildren(ZeroFive, ZeroSix);
		setSiblings(ZeroFive, ZeroFour);

		setNeighbors(ZeroSix, ORIGIN, UNIT);
		setSiblings(ZeroSix, ZeroFive);



		setNeighbors(OneZero, ORIGIN, UNIT);
		setChildren(OneZero, OneOne);

		// OneOne at 0.25 appears only in the last band, as the edge between cells[11] and
		// cells[12].
		setNeighbors(OneOne, ZeroFive, ZeroSix);
		setChildren(OneOne, OneTwo);
		setSiblings(OneOne, OneZero);

		// OneTwo at 0.5 is the divider used by all six bands, which is why its neighbors are
		// ORIGIN and UNIT.
		setNeighbors(OneTwo, ORIGIN, UNIT);
		setChildren(OneTwo, OneThree, OneFour);

		setSiblings(OneTwo, OneOne);

		setNeighbors(OneThree, ZeroZero, ZeroOne);
		setChildren(OneThree, OneFive);
		setSiblings(OneThree, OneTwo);

		setNeighbors(OneFour, ZeroFive, ZeroSix);
		setChildren(OneFour, OneFive);
		setSiblings(OneFour, OneTwo);

		setNeighbors(OneFive, ORIGIN, UNIT);
		setSiblings(OneFive, OneFour, OneThree);

		cells[0] = new CurveSegment(OneZero, ZeroZero, OneTwo, ZeroOne);
		cells[1] = new CurveSegment(OneTwo, ZeroZero, OneThree, ZeroOne);
		cells[2] = new CurveSegment(OneThree, ZeroZero, OneFive, ZeroOne);

		// Bands 1 to 4 have two cells each, 0 to 0.5 and 0.5 to 1.0, so they use only OneZero,
		// OneTwo and OneFive.
		cells[3] = new CurveSegment(OneZero, ZeroOne, OneTwo, ZeroTwo);
		cells[4] = new CurveSegment(OneTwo, ZeroOne, OneFive, ZeroTwo);

		cells[5] = new CurveSegment(OneZero, ZeroTwo, OneTwo, ZeroThree);
		cells[6] = new CurveSegment(OneTwo, ZeroTwo, OneFive, ZeroThree);

		cells[7] = new CurveSegment(OneZero, ZeroThree, OneTwo, ZeroFour);
		cells[8] = new CurveSegment(OneTwo, ZeroThree, OneFive, ZeroFour);

		cells[9] = new CurveSegment(OneZero, ZeroFour, OneTwo, ZeroFive);
		cells[10] = new CurveSegment(OneTwo, ZeroFour, OneFive, ZeroFive);

		// The last band gives four cells 0.25 wide, cells[11] to cells[14], bringing the total to
		// the 15 passed to super.
		cells[11] = new CurveSegment(OneZero, ZeroFive, OneOne, ZeroSix);
		cells[12] = new CurveSegment(OneOne, ZeroFive, OneTwo, ZeroSix);
		cells[13] = new CurveSegment(OneTwo, ZeroFive, OneFour, ZeroSix);
		cells[14] = new CurveSegment(OneFour, ZeroFive, OneFive, ZeroSix);


	}
}
