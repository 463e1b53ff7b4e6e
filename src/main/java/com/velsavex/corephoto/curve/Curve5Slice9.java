/*
 * Builds a five-cell layout from four true-flagged points at 0, 0.333, 0.666 and 1 and eight
 * false-flagged points. It wires them, copies all twelve into nodes, and forms cells[0] to
 * cells[4] in the order false, true, false, true. cells[0] and cells[4] each cover the whole false
 * range in the outer true bands. The middle band between ZeroOne and ZeroTwo holds three cells
 * stacked along the false points.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice9 extends CurveBase
{
	public Curve5Slice9()
	{
		super(5);
		nodes = new CurvePoint[12];

		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.333f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.666f, true);
		CurvePoint ZeroThree = new CurvePoint(1.0f, true);

		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.0f, false);
		CurvePoint OneTwo = new CurvePoint(0.0f, false);
		CurvePoint OneThree = new CurvePoint(0.333f, false);
		CurvePoint OneFour = new CurvePoint(0.666f, false);
		CurvePoint OneFive = new CurvePoint(1.0f, false);
		CurvePoint OneSix = new CurvePoint(1.0f, false);
		CurvePoint OneSeven = new CurvePoint(1.0f, false);

		setNeighbors(ZeroZero, OneZero, OneFive);
		setChildren(ZeroZero, ZeroOne);

		setNeighbors(ZeroOne, ORIGIN, UNIT);
		setChildren(ZeroOne, ZeroTwo);
		setSiblings(ZeroOne, ZeroZero);

		setNeighbors(ZeroTwo, ORIGIN, UNIT);
		setChildren(ZeroTwo, ZeroThree);
		setSiblings(ZeroTwo, ZeroOne);

		// ZeroThree's neighbors are OneTwo and OneSeven, the false points that bound cells[4], not
		// the middle-band chain.
		setNeighbors(ZeroThree, OneTwo, OneSeven);
		setSiblings(ZeroThree, ZeroTwo);



		setNeighbors(OneZero, ZeroZero, ZeroOne);
		setChildren(OneZero, OneFive);

		setNeighbors(OneOne, ZeroOne, ZeroTwo);
		setChildren(OneOne, OneThree);

		setNeighbors(OneTwo, ZeroTwo, ZeroThree);
		setChildren(OneTwo, OneSeven);

		setNeighbors(OneThree, ZeroOne, ZeroTwo);
		// OneOne, OneThree, OneFour and OneSix form one child chain at values 0, 0.333, 0.666 and
		// 1. Each is wired between ZeroOne and ZeroTwo, and consecutive pairs bound cells[1],
		// cells[2] and cells[3].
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


		cells[0] = new CurveSegment(OneZero, ZeroZero, OneFive, ZeroOne);
		cells[1] = new CurveSegment(OneOne, ZeroOne, OneThree, ZeroTwo);
		cells[2] = new CurveSegment(OneThree, ZeroOne, OneFour, ZeroTwo);
		cells[3] = new CurveSegment(OneFour, ZeroOne, OneSix, ZeroTwo);
		cells[4] = new CurveSegment(OneTwo, ZeroTwo, OneSeven, ZeroThree);

	}
}
