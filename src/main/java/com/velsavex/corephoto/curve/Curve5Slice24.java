/*
 * Cuts the true-flag range into thirds at 0.333 and 0.666. The first two thirds are halved at
 * false-flag 0.5, and the last third is one cell spanning false-flag 0 to 1. Twelve points are
 * linked, copied into nodes and grouped into five cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice24 extends CurveBase {
	
	public Curve5Slice24(){
		super(5);
		nodes = new CurvePoint[12];

		CurvePoint n0 = new CurvePoint(0f, true);
		CurvePoint n1 = new CurvePoint(0f, true);
		CurvePoint n2 = new CurvePoint(0.333f, true);
		CurvePoint n3 = new CurvePoint(0.666f, true);

		CurvePoint n5 = new CurvePoint(1f, true);
		CurvePoint n6 = new CurvePoint(0f, false);
		CurvePoint n7 = new CurvePoint(0f, false);
		CurvePoint n8 = new CurvePoint(0f, false);
		CurvePoint n9 = new CurvePoint(0.5f, false);
		CurvePoint n10 = new CurvePoint(1f, false);
		CurvePoint n11 = new CurvePoint(1f, false);
		CurvePoint n12 = new CurvePoint(1f, false);

		setNeighbors(n0, n6, n9);
		setChildren(n0, n2);
		setNeighbors(n1, n9, n10);
		setChildren(n1, n2);		
		
		setNeighbors(n2, ORIGIN, UNIT);
		setChildren(n2, n3);
		setSiblings(n2, n0, n1);
		
		setNeighbors(n3, ORIGIN, UNIT);
		setChildren(n3, n5);
		setSiblings(n3, n2);
		
		setNeighbors(n5, n8, n12);		
		setSiblings(n5, n3);
		
		setNeighbors(n6, n0, n2);
		setChildren(n6, n9);
		setNeighbors(n7, n2, n3);
		setChildren(n7, n9);
		setNeighbors(n8, n3, n5);
		setChildren(n8, n12);
				
		// n9 runs from ORIGIN to n3, true-flag 0 to 0.666, because the last third is not split.
		setNeighbors(n9, ORIGIN, n3);
		setChildren(n9, n10, n11);
		setSiblings(n9, n6, n7);
		
		setNeighbors(n10, n1, n2);
		setSiblings(n10, n9);
		setNeighbors(n11, n2, n3);
		setSiblings(n11, n9);
		setNeighbors(n12, n3, n5);
		setSiblings(n12, n8);		
		
		copyNodes(nodes, n0, n1, n2, n3, n5, n6, n7, n8, n9, n10, n11, n12);

		cells[0] = new CurveSegment(n6, n0, n9, n2);
		cells[1] = new CurveSegment(n9, n1, n10, n2);
		cells[2] = new CurveSegment(n7, n2, n9, n3);
		cells[3] = new CurveSegment(n9, n2, n11, n3);
		// Cell 4 is false-flag 0 to 1 by true-flag 0.666 to 1, and it is closed by its own points
		// n8 and n12.
		cells[4] = new CurveSegment(n8, n3, n12, n5);		
	}
}
