/*
 * Lays out four cells in three bands along the false-flagged points at 0, 0.333, 0.666 and 1, with
 * the last band cut at 0.5 on the true-flagged points. The first two bands run the full 0 to 1 on
 * their own true-flagged points (n0/n5 and n1/n6). The last band uses n2, n3 and n7.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceF extends CurveBase {
	
	public CurveSliceF(){
		super(4);
		nodes = new CurvePoint[12];

		CurvePoint n0 = new CurvePoint(0f, true);
		CurvePoint n1 = new CurvePoint(0f, true);
		CurvePoint n2 = new CurvePoint(0f, true);
		CurvePoint n3 = new CurvePoint(0.5f, true);

		CurvePoint n5 = new CurvePoint(1f, true);
		CurvePoint n6 = new CurvePoint(1f, true);
		CurvePoint n7 = new CurvePoint(1f, true);
		CurvePoint n8 = new CurvePoint(0f, false);
		CurvePoint n9 = new CurvePoint(0.333f, false);
		CurvePoint n10 = new CurvePoint(0.666f, false);
		CurvePoint n11 = new CurvePoint(1f, false);
		CurvePoint n12 = new CurvePoint(1f, false);

		setNeighbors(n0, n8, n9);
		setChildren(n0, n5);
		setNeighbors(n1, n9, n10);
		setChildren(n1, n6);
		setNeighbors(n2, n10, n11);
		setChildren(n2, n3);
		
		// n3 separates cells 2 and 3, which lie between n10 at 0.666 and 1.
		setNeighbors(n3, n10, UNIT);
		setChildren(n3, n7);
		setSiblings(n3, n2);
		
		setNeighbors(n5, n8, n9);
		setSiblings(n5, n0);
		setNeighbors(n6, n9, n10);
		setSiblings(n6, n1);
		setNeighbors(n7, n10, n12);
		setSiblings(n7, n3);
		
		setNeighbors(n8, n0, n5);
		setChildren(n8, n9);		
		setNeighbors(n9, ORIGIN, UNIT);
		setChildren(n9, n10);
		setSiblings(n9, n8);
		
		setNeighbors(n10, ORIGIN, UNIT);
		// n10 lists both n11 and n12 as children, one for each half of the last band, and both sit
		// at 1.
		setChildren(n10, n11, n12);
		setSiblings(n10, n9);
		
		setNeighbors(n11, n2, n3);
		setSiblings(n11, n10);
		setNeighbors(n12, n3, n7);
		setSiblings(n12, n10);
		
		copyNodes(nodes, n0, n1, n2, n3, n5, n6, n7, n8, n9, n10, n11, n12);

		cells[0] = new CurveSegment(n8, n0, n9, n5);
		cells[1] = new CurveSegment(n9, n1, n10, n6);
		cells[2] = new CurveSegment(n10, n2, n11, n3);
		cells[3] = new CurveSegment(n10, n3, n12, n7);		
	}
}
