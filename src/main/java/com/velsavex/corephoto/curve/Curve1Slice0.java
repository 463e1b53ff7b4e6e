/*
 * Builds the simplest layout: one cell bounded by false-flagged A1 and A2 at 0 and 1 and by
 * true-flagged a1 and a2 at 0 and 1.
 */
package com.velsavex.corephoto.curve;

public class Curve1Slice0 extends CurveBase {    //single segment


    public Curve1Slice0() {
        super(1);
        nodes = new CurvePoint[4];
        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(1f,true);
        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(1f,false);


        //mesh node
        setNeighbors(a1,A1,A2);
        setChildren(a1, a2);

        // Neighbors here name the opposite-flag nodes directly rather than ORIGIN and UNIT.
        setNeighbors(a2, A1, A2);
        setSiblings(a2, a1);

        setNeighbors(A1, a1, a2);
        setChildren(A1, A2);

        setNeighbors(A2, a1, a2);
        setSiblings(A2, A1);

        copyNodes(nodes, A1, A2, a1, a2);

        cells[0] = new CurveSegment(A1, a1, A2, a2);
    }
}
