/*
 * Builds a fixed eight-cell layout over 0 to 1 on two axes: four bands of 0.25 along the axis of
 * the true-flagged points, each cut once along the axis of the false-flagged points. Every
 * CurvePoint holds one value and is wired to others with setNeighbors, setChildren and
 * setSiblings. copyNodes then stores all 17 points in nodes, and the cells take four of those same
 * point objects each as their bounds, so the graph and the cells share instances.
 */
package com.velsavex.corephoto.curve;

public class Curve8Slice0 extends CurveBase
{
	public Curve8Slice0()
	{
		// The 8 matches the eight cells filled at the end. cells is not created here, so writing
		// cells[0] to cells[7] needs an array of at least that length once the super constructor
		// returns.
		super(8);
		nodes = new CurvePoint[17];

		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.25f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.5f, true);
		CurvePoint ZeroThree = new CurvePoint(0.75f, true);
		CurvePoint ZeroFour = new CurvePoint(1.0f, true);

		// The twelve false-flagged points form three sets of four, one point per band: left edges
		// at 0, cut positions 0.8, 0.6, 0.4 and 0.2, and right edges at 1.
		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.0f, false);
		CurvePoint OneTwo = new CurvePoint(0.0f, false);
		CurvePoint OneThree = new CurvePoint(0.0f, false);
		CurvePoint OneFour = new CurvePoint(0.2f, false);
		CurvePoint OneFive = new CurvePoint(0.4f, false);
		CurvePoint OneSix= new CurvePoint(0.6f, false);
		CurvePoint OneSeven = new CurvePoint(0.8f, false);
		CurvePoint OneEight = new CurvePoint(1.0f, false);
		CurvePoint OneNine = new CurvePoint(1.0f, false);
		CurvePoint OneTen = new CurvePoint(1.0f, false);
		CurvePoint OneEleven = new CurvePoint(1.0f, false);


		// Neighbors are two points of the other flag that bracket this point's span. Band 0 runs
		// from OneZero (0) to OneEight (1).
		setNeighbors(ZeroZero, OneZero, OneEight);
		setChildren(ZeroZero, ZeroOne);

		// ZeroOne to ZeroThree cross every band, so their ends are given as ORIGIN and UNIT.
		// Children link forward and siblings back, giving the chain 0, 0.25, 0.5, 0.75, 1.
		setNeighbors(ZeroOne, ORIGIN, UNIT);
		setChildren(ZeroOne, ZeroTwo);
		setSiblings(ZeroOne, ZeroZero);

		setNeighbors(ZeroTwo, ORIGIN, UNIT);
		setChildren(ZeroTwo, ZeroThree);
		setSiblings(ZeroTwo, ZeroOne);

		setNeighbors(ZeroThree, ORIGIN, UNIT);
		setChildren(ZeroThree, ZeroFour);
		setSiblings(ZeroThree, ZeroTwo);

		setNeighbors(ZeroFour, OneThree, OneEleven);
		setSiblings(ZeroFour, ZeroThree);

		// Within a band the false-flagged points chain from left edge to cut to right edge, e.g.
		// OneZero (0) to OneSeven (0.8) to OneEight (1).
		setNeighbors(OneZero, ZeroZero, ZeroOne);
		setChildren(OneZero, OneSeven);

		setNeighbors(OneOne, ZeroOne, ZeroTwo);
		setChildren(OneOne, OneSix);

		setNeighbors(OneTwo, ZeroTwo, ZeroThree);
		setChildren(OneTwo, OneFive);

		setNeighbors(OneThree, ZeroThree, ZeroFour);
		setChildren(OneThree, OneFour);

		setNeighbors(OneFour, ZeroThree, ZeroFour);	// 4
		setChildren(OneFour, OneEleven);
		setSiblings(OneFour, OneThree);

		setNeighbors(OneFive, ZeroTwo, ZeroThree); // 5
		setChildren(OneFive, OneTen);
		setSiblings(OneFive, OneTwo);

		setNeighbors(OneSix, ZeroOne, ZeroTwo); // 6
		setChildren(OneSix, OneNine);
		setSiblings(OneSix, OneOne);

		setNeighbors(OneSeven, ZeroZero, ZeroOne); // 7
		setChildren(OneSeven, OneEight);
		setSiblings(OneSeven, OneZero);

		setNeighbors(OneEight, ZeroZero, ZeroOne);
		setSiblings(OneEight, OneSeven);

		setNeighbors(OneNine, ZeroOne, ZeroTwo);
		setSiblings(OneNine, OneSix);

		setNeighbors(OneTen, ZeroTwo, ZeroThree);
		setSiblings(OneTen, OneFive);

		setNeighbors(OneEleven, ZeroThree, ZeroFour);
		setSiblings(OneEleven, OneFour);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, ZeroFour, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive, OneSix, OneSeven, OneEight, OneNine, OneTen, OneEleven);


		// Arguments run low false, low true, high false, high true. cells[0] spans 0 to 0.8 by 0
		// to 0.25 and cells[1] spans 0.8 to 1, so the cut steps from 0.8 down to 0.2 band by band.
		cells[0] = new CurveSegment(OneZero, ZeroZero, OneSeven, ZeroOne);
		cells[1] = new CurveSegment(OneSeven, ZeroZero, OneEight, ZeroOne);

		cells[2] = new CurveSegment(OneOne, ZeroOne, OneSix, ZeroTwo);
		cells[3] = new CurveSegment(OneSix, ZeroOne, OneNine, ZeroTwo);

		cells[4] = new CurveSegment(OneTwo, ZeroTwo, OneFive, ZeroThree);
		cells[5] = new CurveSegment(OneFive, ZeroTwo, OneTen, ZeroThree);

		cells[6] = new CurveSegment(OneThree, ZeroThree, OneFour, ZeroFour);
		cells[7] = new CurveSegment(OneFour, ZeroThree, OneEleven, ZeroFour);


	}
}
