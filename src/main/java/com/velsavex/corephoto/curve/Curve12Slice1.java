/*
 * Builds twelve cells from six true-flagged points (0, 0.166, 0.333, 0.666, 0.833, 1) and five
 * false-flagged points (0, 0.25, 0.5, 0.75, 1). After copyNodes stores the 11 points, setChildren
 * and setSiblings chain each flag's points in rising order, and cells 0 to 11 are filled through a
 * running counter r with low false, low true, high false and high true points.
 */
package com.velsavex.corephoto.curve;

public class Curve12Slice1 extends CurveBase {

	public Curve12Slice1(){
		super(12);
		// Matches the 11 points passed to copyNodes; the names skip n4.
		nodes = new CurvePoint[11];

		CurvePoint n0 = new CurvePoint(0f, true);
		CurvePoint n1 = new CurvePoint(0.166f, true);
		CurvePoint n2 = new CurvePoint(0.333f, true);
		CurvePoint n3 = new CurvePoint(0.666f, true);
		CurvePoint n5 = new CurvePoint(0.833f, true);
		CurvePoint n6 = new CurvePoint(1.0f, true);

		CurvePoint n7 = new CurvePoint(0f, false);
		CurvePoint n8 = new CurvePoint(0.25f, false);
		CurvePoint n9 = new CurvePoint(0.5f, false);
		CurvePoint n10 = new CurvePoint(0.75f, false);
		CurvePoint n11 = new CurvePoint(1, false);

		copyNodes(nodes, n0, n1, n2, n3, n5, n6, n7, n8, n9, n10, n11);

		setNeighbors(n0, ORIGIN, UNIT);
		setChildren(n0, n1);
		// n1 (0.166) only splits false 0.5–1 in cells 2 and 3, hence n9 to UNIT; n5 does the same
		// for 0–0.5 in cells 8 and 9.
		setNeighbors(n1, n9, UNIT);
		setChildren(n1, n2);
		setSiblings(n1, n0);
		setNeighbors(n2, ORIGIN, UNIT);
		setChildren(n2, n3);
		setSiblings(n2, n1);
		setNeighbors(n3, ORIGIN, UNIT);

		setChildren(n3, n5);
		setSiblings(n3, n2);
		setNeighbors(n5, ORIGIN, n9);
		setChildren(n5, n6);		
		setSiblings(n5, n3);
		setNeighbors(n6, ORIGIN, UNIT);
		setSiblings(n6, n5);

		setNeighbors(n7, ORIGIN, UNIT);
		setChildren(n7, n8);
		// n8 (0.25) bounds cells only within true 0–0.666, hence n0 and n3; n10 (0.75) only within
		// 0.333–1.
		setNeighbors(n8, n0, n3);
		setChildren(n8, n9);
		setSiblings(n8, n7);
		setNeighbors(n9, ORIGIN, UNIT);
		setChildren(n9, n10);
		setSiblings(n9, n8);
		setNeighbors(n10, n2, UNIT);
		setChildren(n10, n11);
		setSiblings(n10, n9);
		setNeighbors(n11, ORIGIN, UNIT);
		setSiblings(n11, n10);

		// r is incremented after each store, so the twelve lines fill cells 0 to 11 in the order
		// written.
		int r = 0;
		cells[r++] = new CurveSegment(n7, n0, n8, n2);
		cells[r++] = new CurveSegment(n8, n0, n9, n2);
		cells[r++] = new CurveSegment(n9, n0, n11, n1);
		cells[r++] = new CurveSegment(n9, n1, n11, n2);
		cells[r++] = new CurveSegment(n7, n2, n8, n3);
		cells[r++] = new CurveSegment(n8, n2, n9, n3);
		cells[r++] = new CurveSegment(n9, n2, n10, n3);
		
		cells[r++] = new CurveSegment(n10, n2, n11, n3);


		cells[r++] = new CurveSegment(n7, n3, n9, n5);
		cells[r++] = new CurveSegment(n7, n5, n9, n6);
		
		cells[r++] = new CurveSegment(n9, n3, n10, n6);
		cells[r++] = new CurveSegment(n10, n3, n11, n6);	
		
	}
}
