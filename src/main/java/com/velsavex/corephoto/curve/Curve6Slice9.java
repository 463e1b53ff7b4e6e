/*
 * Builds a six-cell layout: a top band to 0.333 with three columns, below it one large cell from 0
 * to 0.666 across, and a right column from 0.666 to 1 split at 0.666. Points are linked with
 * setNeighbors, setChildren and setSiblings, copied into nodes (fourteen of them) and grouped into
 * cells.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice9 extends CurveBase {
	
	public Curve6Slice9(){
		super(6);
		nodes = new CurvePoint[14];

		CurvePoint n0 = new CurvePoint(0f, true);
		CurvePoint n1 = new CurvePoint(0f, true);
		CurvePoint n2 = new CurvePoint(0f, true);
		CurvePoint n3 = new CurvePoint(0.333f, true);

		CurvePoint n5 = new CurvePoint(0.666f, true);
		CurvePoint n6 = new CurvePoint(1f, true);
		CurvePoint n7 = new CurvePoint(1f, true);
		CurvePoint n8 = new CurvePoint(0f, false);
		CurvePoint n9 = new CurvePoint(0f, false);
		CurvePoint n10 = new CurvePoint(0.333f, false);
		CurvePoint n11 = new CurvePoint(0.666f, false);
		CurvePoint n12 = new CurvePoint(1f, false);
		CurvePoint n13 = new CurvePoint(1f, false);
		CurvePoint n14 = new CurvePoint(1f, false);
		
		setNeighbors(n0, n8, n10);
		setChildren(n0, n3);
		setNeighbors(n1, n10, n11);
		setChildren(n1, n3);
		setNeighbors(n2, n11, n12);		
		setChildren(n2, n3);
		
		// n3 crosses the full width. Below it, n5 runs only from n11 to the right edge, and n6 is
		// the large cell's end edge.
		setNeighbors(n3, ORIGIN, UNIT);
		setChildren(n3, n5, n6);
		setSiblings(n3, n0, n1, n2);
		
		setNeighbors(n5, n11, UNIT);
		setChildren(n5, n7);
		setSiblings(n5, n3);

		setNeighbors(n6, n9, n11);
		setSiblings(n6, n3);
		setNeighbors(n7, n11, n14);
		setSiblings(n7, n5);
		
		setNeighbors(n8, n0, n3);
		setChildren(n8, n10);
		setNeighbors(n9, n3, n6);
		setChildren(n9, n11);
		setNeighbors(n10, ORIGIN, n3);
		setChildren(n10, n11);
		setSiblings(n10, n8);
		// n11 at 0.666 runs the full height and is an edge of five cells. It has n10 and n9 as
		// siblings and the three right edges n12, n13 and n14 as children.
		setNeighbors(n11, ORIGIN, UNIT);
		setChildren(n11, n12, n13, n14);
		setSiblings(n11, n10, n9);
		setNeighbors(n12, n2, n3);
		setSiblings(n12, n11);
		setNeighbors(n13, n3, n5);
		setSiblings(n13, n11);
		setNeighbors(n14, n5, n7);		
		setSiblings(n14, n11);

		copyNodes(nodes, n0, n1, n2, n3, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14);
		
		cells[0] = new CurveSegment(n8, n0, n10, n3);
		cells[1] = new CurveSegment(n10, n1, n11, n3);
		cells[2] = new CurveSegment(n11, n2, n12, n3);
		
		cells[3] = new CurveSegment(n9, n3, n11, n6);
		cells[4] = new CurveSegment(n11, n3, n13, n5);
		cells[5] = new CurveSegment(n11, n5, n14, n7);

	}
}
