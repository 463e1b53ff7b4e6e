/*
 * Builds a fixed eleven-cell split of the unit square from eleven true points (ZeroZero to
 * ZeroTen) and twelve false points (OneZero to OneEleven). OneSix at 0.6 is the only point bounded
 * by ORIGIN and UNIT. It divides the six cells below 0.6 (0, 1, 3, 4, 6 and 8) from the five above
 * it (2, 5, 7, 9 and 10). Each point is linked to the two points bounding its extent, to the
 * same-kind points above it (children) and to those below it (siblings). Each cell is a
 * CurveSegment read as low false-point, low true-point, high false-point, high true-point.
 */
package com.velsavex.corephoto.curve;

public class Curve11Slice0 extends CurveBase
{
	public Curve11Slice0()
	{
		super(11);
		nodes = new CurvePoint[23];

		// ZeroZero, ZeroOne and ZeroTwo all sit at 0, one per cell along that edge: ZeroZero spans
		// OneZero to OneFive (0 to 0.35), ZeroOne spans OneFive to OneSix, and ZeroTwo spans
		// OneSix to OneEight.
		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.0f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.0f, true);
		CurvePoint ZeroThree = new CurvePoint(0.2f, true);
		// The two sides of OneSix cut their bands at different places: below 0.6 at 0.2, 0.4 and
		// 0.7, and above it at 0.25, 0.5 and 0.7, so the value 0.7 has two separate points,
		// ZeroSeven and ZeroEight.
		CurvePoint ZeroFour = new CurvePoint(0.25f, true);
		CurvePoint ZeroFive = new CurvePoint(0.4f, true);
		CurvePoint ZeroSix = new CurvePoint(0.5f, true);
		CurvePoint ZeroSeven = new CurvePoint(0.7f, true);
		CurvePoint ZeroEight = new CurvePoint(0.7f, true);
		CurvePoint ZeroNine = new CurvePoint(1.0f, true);
		CurvePoint ZeroTen = new CurvePoint(1.0f, true);

		// OneZero to OneThree, all at 0, each bound one band below 0.6: 0 to 0.2, 0.2 to 0.4, 0.4
		// to 0.7 and 0.7 to 1.
		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.0f, false);
		CurvePoint OneTwo = new CurvePoint(0.0f, false);
		CurvePoint OneThree = new CurvePoint(0.0f, false);
		CurvePoint OneFour = new CurvePoint(0.25f, false);
		CurvePoint OneFive = new CurvePoint(0.35f, false);
		CurvePoint OneSix = new CurvePoint(0.6f, false);
		CurvePoint OneSeven = new CurvePoint(0.8f, false);
		CurvePoint OneEight = new CurvePoint(1.0f, false);
		CurvePoint OneNine = new CurvePoint(1.0f, false);
		CurvePoint OneTen = new CurvePoint(1.0f, false);
		CurvePoint OneEleven = new CurvePoint(1.0f, false);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, ZeroFour, ZeroFive, ZeroSix, ZeroSeven, ZeroEight, ZeroNine, ZeroTen, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive, OneSix, OneSeven, OneEight, OneNine, OneTen, OneEleven);

		setNeighbors(ZeroZero, OneZero, OneFive);
		setChildren(ZeroZero, ZeroThree);

		setNeighbors(ZeroOne, OneFive, OneSix); // 1
		setChildren(ZeroOne, ZeroThree);

		setNeighbors(ZeroTwo, OneSix, OneEight); // 2
		setChildren(ZeroTwo, ZeroFour);

		// ZeroThree covers ORIGIN to OneSix, the whole low side, and has two siblings because the
		// edge below it is in two pieces, ZeroZero and ZeroOne.
		setNeighbors(ZeroThree, ORIGIN, OneSix);
		setChildren(ZeroThree, ZeroFive);
		setSiblings(ZeroThree, ZeroZero, ZeroOne);



		setNeighbors(ZeroFour, OneSix, UNIT);
		setChildren(ZeroFour, ZeroSix);
		setSiblings(ZeroFour, ZeroTwo);

		setNeighbors(ZeroFive, ORIGIN, OneSix); // 5
		setChildren(ZeroFive, ZeroSeven);
		setSiblings(ZeroFive, ZeroThree);

		setNeighbors(ZeroSix, OneSix, UNIT);
		setChildren(ZeroSix, ZeroEight);
		setSiblings(ZeroSix, ZeroFour);

		setNeighbors(ZeroSeven, ORIGIN, OneSix);
		setChildren(ZeroSeven, ZeroNine);
		setSiblings(ZeroSeven, ZeroFive);

		setNeighbors(ZeroEight, OneSix, UNIT); // 8
		setChildren(ZeroEight, ZeroTen);
		setSiblings(ZeroEight, ZeroSix);

		setNeighbors(ZeroNine, OneThree, OneSix);
		setSiblings(ZeroNine, ZeroSeven);

		setNeighbors(ZeroTen, OneSix, OneEleven); // 10
		setSiblings(ZeroTen, ZeroEight);



		setNeighbors(OneZero, ZeroZero, ZeroThree);
		setChildren(OneZero, OneFive);

		setNeighbors(OneOne, ZeroThree, ZeroFive);
		setChildren(OneOne, OneFour);

		setNeighbors(OneTwo, ZeroFive, ZeroSeven); // 2
		setChildren(OneTwo, OneSix);

		setNeighbors(OneThree, ZeroSeven, ZeroNine);
		setChildren(OneThree, OneSix);

		// OneFour at 0.25 cuts only the band from 0.2 to 0.4, while OneFive at 0.35 cuts only the
		// band from 0 to 0.2, so the first two bands split at different places.
		setNeighbors(OneFour, ZeroThree, ZeroFive);	// 4
		setChildren(OneFour, OneSix);
		setSiblings(OneFour, OneOne);

		setNeighbors(OneFive, ORIGIN, ZeroThree);	// 5
		setChildren(OneFive, OneSix);
		setSiblings(OneFive, OneZero);

		setNeighbors(OneSix, ORIGIN, UNIT);	// 6
		// OneSix lists every false point above it as a child (the one at 0.8 and the three at 1)
		// and every false point below it as a sibling (0.35, 0.25 and the two at 0).
		setChildren(OneSix, OneSeven, OneTen, OneNine, OneEight);
		setSiblings(OneSix, OneFive, OneFour, OneTwo, OneThree);

		// OneSeven at 0.8 cuts only the last band above 0.6, from 0.7 to 1, into cells 9 and 10.
		setNeighbors(OneSeven, ZeroEight, ZeroTen);
		setChildren(OneSeven, OneEleven);
		setSiblings(OneSeven, OneSix);

		setNeighbors(OneEight, ZeroTwo, ZeroFour);	// 8
		setSiblings(OneEight, OneSix);

		setNeighbors(OneNine, ZeroFour, ZeroSix);
		setSiblings(OneNine, OneSix);

		setNeighbors(OneTen, ZeroSix, ZeroEight);
		setSiblings(OneTen, OneSix);

		setNeighbors(OneEleven, ZeroEight, ZeroTen);
		setSiblings(OneEleven, OneSeven);



		// Cell 0 is OneZero, ZeroZero, OneFive, ZeroThree, that is 0 to 0.35 by 0 to 0.2; cell 1
		// takes the rest of that band, from 0.35 up to OneSix at 0.6.
		cells[0] = new CurveSegment(OneZero, ZeroZero, OneFive, ZeroThree);
		cells[1] = new CurveSegment(OneFive, ZeroOne, OneSix, ZeroThree);
		cells[2] = new CurveSegment(OneSix, ZeroTwo, OneEight, ZeroFour);
		cells[3] = new CurveSegment(OneOne, ZeroThree, OneFour, ZeroFive);
		cells[4] = new CurveSegment(OneFour, ZeroThree, OneSix, ZeroFive);

		// Above OneSix the first three bands are whole cells (2, 5 and 7), each running from
		// OneSix to a point at 1; only the last band is cut, at OneSeven.
		cells[5] = new CurveSegment(OneSix, ZeroFour, OneNine, ZeroSix);
		cells[6] = new CurveSegment(OneTwo, ZeroFive, OneSix, ZeroSeven);
		cells[7] = new CurveSegment(OneSix, ZeroSix, OneTen, ZeroEight);
		cells[8] = new CurveSegment(OneThree, ZeroSeven, OneSix, ZeroNine);
		cells[9] = new CurveSegment(OneSix, ZeroEight, OneSeven, ZeroTen);
		cells[10] = new CurveSegment(OneSeven, ZeroEight, OneEleven, ZeroTen);
	}
}
