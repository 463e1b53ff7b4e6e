/*
 * Builds two stacked cells split at the true-flagged a2 (0.5), both spanning false-flagged 0 to 1:
 * cells[0] runs from 0 to 0.5 and cells[1] from 0.5 to 1.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice6 extends CurveBase {
    public Curve2Slice6() {

        super(2);
        nodes = new CurvePoint[7];

        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0.5f,true);
        CurvePoint a3 = new CurvePoint(1f,true);


        CurvePoint A1 = new CurvePoint(0f,false);
        // A1/A2 at 0 and A3/A4 at 1 are duplicated so each cell has its own false-flagged edges,
        // each tied to its half through its neighbors.
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(1f,false);
        CurvePoint A4 = new CurvePoint(1f,false);


        setNeighbors(a1, A1, A3);
        setChildren(a1, a2);

        setNeighbors(a2, ORIGIN, UNIT);
        setSiblings(a2, a1);
        setChildren(a2,a3);

        setNeighbors(a3, A2, A4);
        setSiblings(a3,a2);

        setNeighbors(A1, a1, a2);
        setChildren(A1, A3);

        setNeighbors(A2, a2, a3);
        setChildren(A2, A4);

        setNeighbors(A3, a1, a2);
        setSiblings(A3, A1);

        setNeighbors(A4, a2, a3);
        setSiblings(A4, A2);


        copyNodes(nodes, A1, A2, A3, A4, a1, a2, a3);

        cells[0] = new CurveSegment(A1,a1,A3,a2);
        cells[1] = new CurveSegment(A2,a2,A4,a3);

    }
}
