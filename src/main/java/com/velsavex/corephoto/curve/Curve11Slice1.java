/*
 * Creates 23 CurvePoint objects, ten flagged true and thirteen flagged false, links them with
 * setNeighbors, setChildren and setSiblings, and fills cells 0 to 10 with one CurveSegment each.
 * Each segment gets a false-flagged point, a true-flagged point, then a second false-flagged and a
 * second true-flagged point whose values are not lower, so each cell names a low and a high bound
 * for each flag. Read that way, the eleven cells cover 0 to 1 on both flags without gaps or
 * overlap.
 */
package com.velsavex.corephoto.curve;

public class Curve11Slice1 extends CurveBase
{
	public Curve11Slice1()
	{
		// The 11 matches the eleven cells filled at the end of the constructor.
		super(11);
		// Sized for the 23 points passed to copyNodes below.
		nodes = new CurvePoint[23];

		// ZeroZero, ZeroOne and ZeroTwo are all 0 but are separate points: their neighbor pairs
		// give false-flag ranges 0–0.3, 0.3–0.7 and 0.7–1, matching cells 0, 2 and 3.
		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.0f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.0f, true);
		CurvePoint ZeroThree = new CurvePoint(0.22f, true);
		CurvePoint ZeroFour = new CurvePoint(0.44f, true);
		CurvePoint ZeroFive = new CurvePoint(0.66f, true);
		CurvePoint ZeroSix = new CurvePoint(0.833f, true);
		CurvePoint ZeroSeven = new CurvePoint(1.0f, true);
		CurvePoint ZeroEight = new CurvePoint(1.0f, true);
		CurvePoint ZeroNine = new CurvePoint(1.0f, true);

		// Equal values stay distinct here too: OneFour and OneFive are both 0.3, but OneFour is in
		// cells 6, 7 and 9 (true values 0.66 to 1) and OneFive is in cells 0, 1 and 2 (true values
		// 0 to 0.44).
		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.0f, false);
		CurvePoint OneTwo = new CurvePoint(0.0f, false);
		CurvePoint OneThree = new CurvePoint(0.0f, false);
		CurvePoint OneFour = new CurvePoint(0.3f, false);
		CurvePoint OneFive = new CurvePoint(0.3f, false);
		CurvePoint OneSix = new CurvePoint(0.5f, false);
		CurvePoint OneSeven = new CurvePoint(0.5f, false);
		CurvePoint OneEight = new CurvePoint(0.7f, false);
		CurvePoint OneNine = new CurvePoint(0.7f, false);
		CurvePoint OneTen = new CurvePoint(1.0f, false);
		CurvePoint OneEleven = new CurvePoint(1.0f, false);
		CurvePoint OneTwelve = new CurvePoint(1.0f, false);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, ZeroFour, ZeroFive, ZeroSix, ZeroSeven, ZeroEight, ZeroNine, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive, OneSix, OneSeven, OneEight, OneNine, OneTen, OneEleven, OneTwelve);

		// In this file each point's neighbors are the two opposite-flag values bounding the cells
		// it belongs to, with ORIGIN or UNIT at some 0 and 1 ends; ZeroZero is only in cell 0,
		// whose false range is OneZero (0) to OneFive (0.3).
		setNeighbors(ZeroZero, OneZero, OneFive);
		// In this file every child has a larger value and every sibling a smaller one than its
		// point, e.g. ZeroZero (0) has child ZeroThree (0.22), the upper true bound of cell 0.
		setChildren(ZeroZero, ZeroThree);

		setNeighbors(ZeroOne, OneFive, OneEight);
		setChildren(ZeroOne, ZeroFour);

		setNeighbors(ZeroTwo, OneEight, OneTen);
		setChildren(ZeroTwo, ZeroFour);

		setNeighbors(ZeroThree, ORIGIN, OneFive);
		setChildren(ZeroThree, ZeroFour);
		setSiblings(ZeroThree, ZeroZero);

		// ZeroFour is in cells 1 to 5, whose false ranges together run from 0 to 1, so ORIGIN and
		// UNIT take the place of end points.
		setNeighbors(ZeroFour, ORIGIN, UNIT);
		setChildren(ZeroFour, ZeroFive);
		setSiblings(ZeroFour, ZeroThree);

		setNeighbors(ZeroFive, ORIGIN, UNIT);
		setChildren(ZeroFive, ZeroSix);
		setSiblings(ZeroFive, ZeroFour);

		setNeighbors(ZeroSix, OneFour, OneNine);
		setChildren(ZeroSix, ZeroEight);
		setSiblings(ZeroSix, ZeroFive);

		// ZeroSeven, ZeroEight and ZeroNine, all at 1, get no children because no cell uses them
		// as its lower true bound.
		setNeighbors(ZeroSeven, OneThree, OneFour);
		setSiblings(ZeroSeven, ZeroFive);

		setNeighbors(ZeroEight, OneFour, OneNine);
		setSiblings(ZeroEight, ZeroSix);

		setNeighbors(ZeroNine, OneNine, OneTwelve);
		setSiblings(ZeroNine, ZeroFive);



		setNeighbors(OneZero, ZeroZero, ZeroThree);
		setChildren(OneZero, OneFive);

		setNeighbors(OneOne, ZeroThree, ZeroFour);
		setChildren(OneOne, OneFive);

		setNeighbors(OneTwo, ZeroFour, ZeroFive);
		setChildren(OneTwo, OneSix);

		setNeighbors(OneThree, ZeroFive, ZeroSeven);
		setChildren(OneThree, OneFour);

		setNeighbors(OneFour, ZeroFive, UNIT);
		setChildren(OneFour, OneSeven);
		setSiblings(OneFour, OneThree);

		setNeighbors(OneFive, ORIGIN, ZeroFour);
		setChildren(OneFive, OneEight);
		// OneFive is the upper false bound of both cell 0 and cell 1, so both lower points OneZero
		// and OneOne are its siblings.
		setSiblings(OneFive, OneZero, OneOne);

		setNeighbors(OneSix, ZeroFour, ZeroFive);
		setChildren(OneSix, OneEleven);
		setSiblings(OneSix, OneTwo);

		setNeighbors(OneSeven, ZeroFive, ZeroSix);
		setChildren(OneSeven, OneNine);
		setSiblings(OneSeven, OneFour);

		setNeighbors(OneEight, ORIGIN, ZeroFour);
		setChildren(OneEight, OneTen);
		setSiblings(OneEight, OneFive);

		setNeighbors(OneNine, ZeroFive, UNIT);
		setChildren(OneNine, OneTwelve);
		setSiblings(OneNine, OneSeven);

		// OneTen, OneEleven and OneTwelve close cells 3, 5 and 10 and, like the true-flagged
		// points at 1, have no children.
		setNeighbors(OneTen, ZeroTwo, ZeroFour);
		setSiblings(OneTen, OneEight);

		setNeighbors(OneEleven, ZeroFour, ZeroFive);
		setSiblings(OneEleven, OneSix);

		setNeighbors(OneTwelve, ZeroFive, ZeroNine);
		setSiblings(OneTwelve, OneNine);







		// Cells are listed by rising lower true bound; cell 0 spans false 0–0.3 and true 0–0.22.
		cells[0] = new CurveSegment(OneZero, ZeroZero, OneFive, ZeroThree);
		cells[1] = new CurveSegment(OneOne, ZeroThree, OneFive, ZeroFour);
		cells[2] = new CurveSegment(OneFive, ZeroOne, OneEight, ZeroFour);
		cells[3] = new CurveSegment(OneEight, ZeroTwo, OneTen, ZeroFour);
		cells[4] = new CurveSegment(OneTwo, ZeroFour, OneSix, ZeroFive);
		cells[5] = new CurveSegment(OneSix, ZeroFour, OneEleven, ZeroFive);
		// Above true 0.66 the band splits unevenly: cell 6 takes false 0–0.3 up to 1, cells 7 and
		// 8 split 0.3–0.7 below ZeroSix (0.833), cell 9 sits above it, and cell 10 takes 0.7–1.
		cells[6] = new CurveSegment(OneThree, ZeroFive, OneFour, ZeroSeven);
		cells[7] = new CurveSegment(OneFour, ZeroFive, OneSeven, ZeroSix);
		cells[8] = new CurveSegment(OneSeven, ZeroFive, OneNine, ZeroSix);
		cells[9] = new CurveSegment(OneFour, ZeroSix, OneNine, ZeroEight);
		cells[10] = new CurveSegment(OneNine, ZeroFive, OneTwelve, ZeroNine);


	}
}
