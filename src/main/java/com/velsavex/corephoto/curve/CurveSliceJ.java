package com.velsavex.corephoto.curve;

/**
 * Five cells in three columns: a full-height column on each side and three rows in the middle one
 * ({@link Curve5Slice9} turned on its side).
 */
public class CurveSliceJ extends CurveBase
{
	public CurveSliceJ()
	{
		super(5);
		nodes = new CurvePoint[12];

		CurvePoint ZeroZero = new CurvePoint(0.0f, false);
		CurvePoint ZeroOne = new CurvePoint(0.333f, false);
		CurvePoint ZeroTwo = new CurvePoint(0.666f, false);
		CurvePoint ZeroThree = new CurvePoint(1.0f, false);

		CurvePoint OneZero = new CurvePoint(0.0f, true);
		CurvePoint OneOne = new CurvePoint(0.0f, true);
		CurvePoint OneTwo = new CurvePoint(0.0f, true);
		CurvePoint OneThree = new CurvePoint(0.333f, true);
		CurvePoint OneFour = new CurvePoint(0.666f, true);
		CurvePoint OneFive = new CurvePoint(1.0f, true);
		CurvePoint OneSix = new CurvePoint(1.0f, true);
		CurvePoint OneSeven = new CurvePoint(1.0f, true);

		setNeighbors(ZeroZero, OneZero, OneFive);
		setChildren(ZeroZero, ZeroOne);

		setNeighbors(ZeroOne, ORIGIN, UNIT);
		setChildren(ZeroOne, ZeroTwo);
		setSiblings(ZeroOne, ZeroZero);

		setNeighbors(ZeroTwo, ORIGIN, UNIT);
		setChildren(ZeroTwo, ZeroThree);
		setSiblings(ZeroTwo, ZeroOne);

		setNeighbors(ZeroThree, OneTwo, OneSeven);
		setSiblings(ZeroThree, ZeroTwo);



		setNeighbors(OneZero, ZeroZero, ZeroOne);
		setChildren(OneZero, OneFive);

		setNeighbors(OneOne, ZeroOne, ZeroTwo);
		setChildren(OneOne, OneThree);

		setNeighbors(OneTwo, ZeroTwo, ZeroThree);
		setChildren(OneTwo, OneSeven);

		setNeighbors(OneThree, ZeroOne, ZeroTwo);
		setChildren(OneThree, OneFour);
		setSiblings(OneThree, OneOne);

		setNeighbors(OneFour, ZeroOne, ZeroTwo);
		setChildren(OneFour, OneSix);
		setSiblings(OneFour, OneThree);

		setNeighbors(OneFive, ZeroZero, ZeroOne);
		setSiblings(OneFive, OneZero);

		setNeighbors(OneSix, ZeroOne, ZeroTwo);
		setSiblings(OneSix, OneFour);

		setNeighbors(OneSeven, ZeroTwo, ZeroThree);
		setSiblings(OneSeven, OneTwo);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive, OneSix, OneSeven);


		cells[0] = new CurveSegment(ZeroZero, OneZero, ZeroOne, OneFive);
		cells[1] = new CurveSegment(ZeroOne, OneOne, ZeroTwo, OneThree);
		cells[2] = new CurveSegment(ZeroOne, OneThree, ZeroTwo, OneFour);
		cells[3] = new CurveSegment(ZeroOne, OneFour, ZeroTwo, OneSix);
		cells[4] = new CurveSegment(ZeroTwo, OneTwo, ZeroThree, OneSeven);

	}
}
