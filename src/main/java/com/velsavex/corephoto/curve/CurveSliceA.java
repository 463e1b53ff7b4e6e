/*
 * Lays out four cells in three bands along the false-flagged points at 0, 0.333, 0.666 and 1, with
 * the middle band cut at 0.5 on the true-flagged points. Each band has its own true-flagged points
 * at 0 and 1 (a1/c1, a2/c2, a3/c3), so no two bands share an edge object.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceA extends CurveBase{
    public CurveSliceA() {
        super(4);
        nodes = new CurvePoint[11];

        CurvePoint a1 = new CurvePoint(0f, true);
        CurvePoint a2 = new CurvePoint(0f, true);
        CurvePoint a3 = new CurvePoint(0f, true);
        CurvePoint b1 = new CurvePoint(0.5f, true);
        CurvePoint c1 = new CurvePoint(1f, true);
        CurvePoint c2 = new CurvePoint(1f, true);
        CurvePoint c3 = new CurvePoint(1f, true);



        CurvePoint A1 = new CurvePoint(0f, false);
        CurvePoint A2 = new CurvePoint(0.333f, false);
        CurvePoint A3 = new CurvePoint(0.666f, false);
        CurvePoint A4 = new CurvePoint(1f, false);





        setNeighbors(a1, A1, A2);
        setChildren(a1, c1);

        setNeighbors(a2, A2, A3);
        setChildren(a2, b1);

        setNeighbors(a3, A3, A4);
        setChildren(a3, c3);

        // b1 separates cells 1 and 2, which both lie between A2 and A3, so it takes those two as
        // neighbors.
        setNeighbors(b1, A2, A3);
        setChildren(b1, c2);
        setSiblings(b1, a2);

        setNeighbors(c1, A1, A2);
        setSiblings(c1,a1);

        setNeighbors(c2, A2, A3);
        setSiblings(c2,b1);

        setNeighbors(c3, A3, A4);
        setSiblings(c3,a3);

        // A1 and A4 border only the outer bands and take those bands' own true-flagged edges as
        // neighbors instead of ORIGIN and UNIT.
        setNeighbors(A1, a1, c1);
        setChildren(A1,A2);


        setNeighbors(A2, ORIGIN, UNIT);
        setChildren(A2,A3);
        setSiblings(A2,A1);

        setNeighbors(A3, ORIGIN, UNIT);
        setChildren(A3,A4);
        setSiblings(A3,A2);

        setNeighbors(A4, a3, c3);
        setSiblings(A4,A3);


        copyNodes(nodes, a1, a2, a3, b1, c1, c2, c3, A1, A2, A3, A4);
        cells[0] = new CurveSegment(A1, a1, A2, c1);
        cells[1] = new CurveSegment(A2, a2, A3, b1);
        cells[2] = new CurveSegment(A2, b1, A3, c2);
        cells[3] = new CurveSegment(A3, a3, A4, c3);


    }
}
