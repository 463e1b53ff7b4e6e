/*
 * Builds the transpose of the four-and-five layout: the true-flagged axis splits at 0.5, with the
 * first half cut into fifths and the second into quarters on the false-flagged axis. Twelve points
 * are linked, stored in nodes by copyNodes and then reused as cell bounds.
 */
package com.velsavex.corephoto.curve;

public class Curve9Slice2 extends CurveBase {
	
	public Curve9Slice2(){
		super(9);
		nodes = new CurvePoint[12];

		CurvePoint n0 = new CurvePoint(0f, true);
		CurvePoint n1 = new CurvePoint(0.5f, true);
		CurvePoint n2 = new CurvePoint(1f, true);

		CurvePoint n3 = new CurvePoint(0f, false);
		CurvePoint n5 = new CurvePoint(0.2f, false);
		CurvePoint n6 = new CurvePoint(0.25f, false);
		CurvePoint n7 = new CurvePoint(0.4f, false);
		CurvePoint n8 = new CurvePoint(0.5f, false);
		CurvePoint n9 = new CurvePoint(0.6f, false);
		CurvePoint n10 = new CurvePoint(0.75f, false);
		CurvePoint n11 = new CurvePoint(0.8f, false);
		CurvePoint n12 = new CurvePoint(1f, false);
		
		
		// n0, n1 and n2 (0, 0.5, 1) cross the whole false-flagged axis, bounded by n3 and n12.
		setNeighbors(n0, n3, n12);
		setChildren(n0, n1);
		setNeighbors(n1, n3, n12);
		setChildren(n1, n2);
		setSiblings(n1, n0);
		setNeighbors(n2, n3, n12);
		setSiblings(n2, n1);
		
		setNeighbors(n3, n0, n2);
		// n3 branches to n5 and n6. The first half follows 0.2, 0.4, 0.6, 0.8 and the second 0.25,
		// 0.5, 0.75, and the two chains meet again at n12, which lists n10 and n11 as siblings.
		setChildren(n3, n5, n6);
		setNeighbors(n5, n0, n1);
		setChildren(n5, n7);
		setSiblings(n5, n3);
		setNeighbors(n7, n0, n1);
		setChildren(n7, n9);
		setSiblings(n7, n5);
		setNeighbors(n9, n0, n1);
		setChildren(n9, n11);
		setSiblings(n9, n7);
		setNeighbors(n11, n0, n1);
		setChildren(n11, n12);
		setSiblings(n11, n9);
		
		setNeighbors(n6, n1, n2);
		setChildren(n6, n8);
		setSiblings(n6, n3);
		setNeighbors(n8, n1, n2);
		setChildren(n8, n10);
		setSiblings(n8, n6);
		setNeighbors(n10, n1, n2);
		setChildren(n10, n12);
		setSiblings(n10, n8);
		
		setNeighbors(n12, n0, n2);
		setSiblings(n12, n10, n11);

		copyNodes(nodes, n0, n1, n2, n3, n5, n6, n7, n8, n9, n10, n11, n12);
		
		// r counts from 0 to 8. Five cells lie between n0 and n1, e.g. (n5, n0, n7, n1) covers 0.2
		// to 0.4 by 0 to 0.5, then four lie between n1 and n2.
		int r = 0;
		cells[r++] = new CurveSegment(n3, n0, n5, n1);
		cells[r++] = new CurveSegment(n5, n0, n7, n1);
		cells[r++] = new CurveSegment(n7, n0, n9, n1);
		cells[r++] = new CurveSegment(n9, n0, n11, n1);
		cells[r++] = new CurveSegment(n11, n0, n12, n1);
		
		cells[r++] = new CurveSegment(n3, n1, n6, n2);
		cells[r++] = new CurveSegment(n6, n1, n8, n2);
		cells[r++] = new CurveSegment(n8, n1, n10, n2);
		cells[r++] = new CurveSegment(n10, n1, n12, n2);

	}
}
