/*
 * Builds a fixed 15-cell layout. True-flagged points at 0, 0.18, 0.36, 0.64, 0.82 and 1.0 cut five
 * bands, and each band has two false-flagged dividers of its own that split it into three cells
 * between the shared ends at 0.0 and 1.0. The constructor only fills the inherited nodes, links
 * and cells. setNeighbors records what bounds each node, while setChildren and setSiblings link
 * each node to the nodes after and before it.
 */
package com.velsavex.corephoto.curve;

public class Curve15Slice0 extends CurveBase
{
	public Curve15Slice0()
	{
		super(15);
		nodes = new CurvePoint[18];

		CurvePoint ZeroZero = new CurvePoint(0.0f, true);
		CurvePoint ZeroOne = new CurvePoint(0.18f, true);
		CurvePoint ZeroTwo = new CurvePoint(0.36f, true);
		CurvePoint ZeroThree = new CurvePoint(0.64f, true);
		CurvePoint ZeroFour = new CurvePoint(0.82f, true);
		CurvePoint ZeroFive = new CurvePoint(1.0f, true);

		CurvePoint OneZero = new CurvePoint(0.0f, false);
		CurvePoint OneOne = new CurvePoint(0.3f, false);
		CurvePoint OneTwo = new CurvePoint(0.35f, false);
		// OneThree and OneFour share 0.4 yet stay separate nodes, because they divide different
		// bands (0–0.18 and 0.82–1.0) and need different neighbors; the two 0.6 nodes and the two
		// 0.75 nodes below work the same way.
		CurvePoint OneThree = new CurvePoint(0.4f, false);
		CurvePoint OneFour = new CurvePoint(0.4f, false);
		CurvePoint OneFive = new CurvePoint(0.5f, false);
		CurvePoint OneSix= new CurvePoint(0.6f, false);
		CurvePoint OneSeven = new CurvePoint(0.6f, false);
		CurvePoint OneEight = new CurvePoint(0.75f, false);
		CurvePoint OneNine = new CurvePoint(0.75f, false);
		CurvePoint OneTen = new CurvePoint(0.8f, false);
		CurvePoint OneEleven = new CurvePoint(1.0f, false);

		copyNodes(nodes, ZeroZero, ZeroOne, ZeroTwo, ZeroThree, ZeroFour, ZeroFive, OneZero, OneOne, OneTwo, OneThree, OneFour, OneFive, OneSix, OneSeven, OneEight, OneNine, OneTen, OneEleven);

		// A node gets ORIGIN and UNIT when the cells it borders reach across the whole range of
		// the other flag: ZeroZero bounds cells 0 to 2, which together run from OneZero to
		// OneEleven.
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
		setSiblings(ZeroFive, ZeroFour);

		setNeighbors(OneZero, ORIGIN, UNIT);
		setChildren(OneZero, OneOne, OneTwo);

		// OneOne at 0.3 exists only in the band from ZeroThree (0.64) to ZeroFour (0.82), so those
		// two are its neighbors; it ends cells[9] and starts cells[10].
		setNeighbors(OneOne, ZeroThree, ZeroFour);
		setChildren(OneOne, OneSeven);
		setSiblings(OneOne, OneZero);

		setNeighbors(OneTwo, ZeroOne, ZeroTwo);
		setChildren(OneTwo, OneSix);
		setSiblings(OneTwo, OneZero);

		setNeighbors(OneThree, ZeroZero, ZeroOne);
		setChildren(OneThree, OneEight);
		setSiblings(OneThree, OneZero);

		setNeighbors(OneFour, ZeroFour, ZeroFive);
		setChildren(OneFour, OneNine);
		setSiblings(OneFour, OneZero);

		setNeighbors(OneFive, ZeroTwo, ZeroThree);
		setChildren(OneFive, OneTen);
		setSiblings(OneFive, OneZero);

		setNeighbors(OneSix, ZeroOne, ZeroTwo);
		setChildren(OneSix, OneEleven);
		setSiblings(OneSix, OneTwo);

		setNeighbors(OneSeven, ZeroThree, ZeroFour);
		setChildren(OneSeven, OneEleven);
		setSiblings(OneSeven, OneOne);


		setNeighbors(OneEight, ZeroZero, ZeroOne);
		setChildren(OneEight, OneEleven);
		setSiblings(OneEight, OneThree);


		setNeighbors(OneNine, ZeroFour, ZeroFive);
		setChildren(OneNine, OneEleven);
		setSiblings(OneNine, OneFour);

		setNeighbors(OneTen, ZeroTwo, ZeroThree);
		setChildren(OneTen, OneEleven);
		setSiblings(OneTen, OneFive);


		setNeighbors(OneEleven, ORIGIN, UNIT);
		// OneEleven closes each band, so its siblings are the last divider of all five bands.
		setSiblings(OneEleven, OneEight, OneSix, OneTen, OneSeven, OneNine);


		// Arguments run start false-flagged, start true-flagged, end false-flagged, end
		// true-flagged; cells[1], for example, covers 0.4 to 0.75 against 0 to 0.18.
		cells[0] = new CurveSegment(OneZero, ZeroZero, OneThree, ZeroOne);
		cells[1] = new CurveSegment(OneThree, ZeroZero, OneEight, ZeroOne);
		cells[2] = new CurveSegment(OneEight, ZeroZero, OneEleven, ZeroOne);

		cells[3] = new CurveSegment(OneZero, ZeroOne, OneTwo, ZeroTwo);
		cells[4] = new CurveSegment(OneTwo, ZeroOne, OneSix, ZeroTwo);
		cells[5] = new CurveSegment(OneSix, ZeroOne, OneEleven, ZeroTwo);

		cells[6] = new CurveSegment(OneZero, ZeroTwo, OneFive, ZeroThree);
		cells[7] = new CurveSegment(OneFive, ZeroTwo, OneTen, ZeroThree);
		cells[8] = new CurveSegment(OneTen, ZeroTwo, OneEleven, ZeroThree);

		cells[9] = new CurveSegment(OneZero, ZeroThree, OneOne, ZeroFour);
		cells[10] = new CurveSegment(OneOne, ZeroThree, OneSeven, ZeroFour);
		cells[11] = new CurveSegment(OneSeven, ZeroThree, OneEleven, ZeroFour);

		cells[12] = new CurveSegment(OneZero, ZeroFour, OneFour, ZeroFive);
		cells[13] = new CurveSegment(OneFour, ZeroFour, OneNine, ZeroFive);
		cells[14] = new CurveSegment(OneNine, ZeroFour, OneEleven, ZeroFive);
	}
}
