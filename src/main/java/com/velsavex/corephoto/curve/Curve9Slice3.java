/*
 * Builds a three-by-three grid with cuts at 0, 0.333, 0.666 and 1 on both axes, giving nine cells.
 * The two inner dividers on each axis are single points that cross the whole layout, while each
 * outer edge is split into three pieces, one per cell that touches it. Points are linked, stored
 * in nodes by copyNodes and then reused as cell bounds.
 */
package com.velsavex.corephoto.curve;

public class Curve9Slice3 extends CurveBase {

    public Curve9Slice3() {
        super(9);
        // 7+9 adds up to the sixteen points passed to copyNodes, eight of each flag.
        nodes = new CurvePoint[7+9];
        // pAA0, pAB0 and pAC0 are the three pieces of the true-flagged 0 edge, and pAC1, pAD0 and
        // pAB2 are the pieces of the 1 edge. pAA1 and pAB1 are the inner dividers.
        CurvePoint pAA0 = new CurvePoint(0, true);
        CurvePoint pAB0 = new CurvePoint(0, true);
        CurvePoint pAC0 = new CurvePoint(0, true);
        CurvePoint pAA1 = new CurvePoint(0.333f, true);
        CurvePoint pAB1 = new CurvePoint(0.666f, true);
        CurvePoint pAC1 = new CurvePoint(1f, true);
        CurvePoint pAD0 = new CurvePoint(1, true);
        CurvePoint pAB2 = new CurvePoint(1, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0, false);
        CurvePoint pBA2 = new CurvePoint(0, false);
        CurvePoint pBA3 = new CurvePoint(0.333f, false);
        CurvePoint pBB0 = new CurvePoint(0.666f, false);
        CurvePoint pBB1 = new CurvePoint(1, false);
        CurvePoint pBB2 = new CurvePoint(1, false);
        CurvePoint pBB3 = new CurvePoint(1, false);

        // Each edge piece spans one third of the other axis, e.g. pAB0 from pBA3 to pBB0 (0.333 to
        // 0.666), and all three pieces lead to pAA1.
        setNeighbors(pAA0, pBA0, pBA3);
        setChildren(pAA0, pAA1);
        setNeighbors(pAB0, pBA3, pBB0);
        setChildren(pAB0, pAA1);
        setNeighbors(pAC0, pBB0, pBB1);
        setChildren(pAC0, pAA1);

        // pAA1 and pAB1 end at ORIGIN and UNIT. pAA1 gathers three siblings and pAB1 three
        // children, one per column.
        setNeighbors(pAA1, ORIGIN, UNIT);
        setSiblings(pAA1, pAA0, pAB0, pAC0);
        setChildren(pAA1, pAB1);

        setNeighbors(pAB1, ORIGIN, UNIT);
        setSiblings(pAB1, pAA1);
        setChildren(pAB1, pAC1, pAD0, pAB2);

        setNeighbors(pAC1, pBA2, pBA3);
        setSiblings(pAC1, pAB1);
        setNeighbors(pAD0, pBA3, pBB0);
        setSiblings(pAD0, pAB1);
        setNeighbors(pAB2, pBB0, pBB3);
        setSiblings(pAB2, pAB1);

        // The false-flagged side mirrors this: pBA0 to pBA2 split the 0 edge, pBA3 and pBB0 divide
        // the layout, and pBB1 to pBB3 split the 1 edge.
        setNeighbors(pBA0, pAA0, pAA1);
        setChildren(pBA0, pBA3);
        setNeighbors(pBA1, pAA1, pAB1);
        setChildren(pBA1, pBA3);
        setNeighbors(pBA2, pAB1, pAC1);
        setChildren(pBA2, pBA3);

        setNeighbors(pBA3, ORIGIN, UNIT);
        setChildren(pBA3, pBB0);
        setSiblings(pBA3, pBA0, pBA1, pBA2);
        setNeighbors(pBB0, ORIGIN, UNIT);
        setChildren(pBB0, pBB1, pBB2, pBB3);
        setSiblings(pBB0, pBA3);
        setNeighbors(pBB1, pAC0, pAA1);
        setSiblings(pBB1, pBB0);
        setNeighbors(pBB2, pAA1, pAB1);
        setSiblings(pBB2, pBB0);
        setNeighbors(pBB3, pAB1, pAB2);
        setSiblings(pBB3, pBB0);

        copyNodes(nodes, pAA0, pAB0, pAC0, pAA1, pAB1, pAC1, pAD0, pAB2, pBA0, pBA1, pBA2, pBA3, pBB0, pBB1, pBB2, pBB3);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBA3, pAA1);
        // Cells are listed band by band along the true-flagged axis, three per band, e.g. cells[1]
        // spans 0.333 to 0.666 by 0 to 0.333. Outer-column cells use the edge piece they touch.
        cells[1] = new CurveSegment(pBA3, pAB0, pBB0, pAA1);
        cells[2] = new CurveSegment(pBB0, pAC0, pBB1, pAA1);
        cells[3] = new CurveSegment(pBA1, pAA1, pBA3, pAB1);
        cells[4] = new CurveSegment(pBA3, pAA1, pBB0, pAB1);
        cells[5] = new CurveSegment(pBB0, pAA1, pBB2, pAB1);
        cells[6] = new CurveSegment(pBA2, pAB1, pBA3, pAC1);
        cells[7] = new CurveSegment(pBA3, pAB1, pBB0, pAD0);
        cells[8] = new CurveSegment(pBB0, pAB1, pBB3, pAB2);
    }
}
