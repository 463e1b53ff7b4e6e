/*
 * Builds the transpose of the three-two-three layout: three bands along the true-flagged axis, cut
 * at 0.333 and 0.666, holding three, two and three cells. The outer bands are cut at 0.333 and
 * 0.666 on the false-flagged axis and the middle band at 0.5. Points are linked, stored in nodes
 * by copyNodes and then reused as cell bounds.
 */
package com.velsavex.corephoto.curve;

public class Curve8Slice5 extends  CurveBase{
    public Curve8Slice5(){
        super(8);
        // 19 is eight true-flagged plus eleven false-flagged points, the count handed to
        // copyNodes.
        nodes = new CurvePoint[19];

        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0f,true);
        CurvePoint a3 = new CurvePoint(0f,true);
        CurvePoint b1 = new CurvePoint(0.333f,true);
        CurvePoint c1 = new CurvePoint(0.666f,true);
        CurvePoint d1 = new CurvePoint(1f,true);
        CurvePoint d2 = new CurvePoint(1f,true);
        CurvePoint d3 = new CurvePoint(1f,true);


        // A1 to A3 are the 0 edges of the three bands and A9 to A11 the 1 edges. A4 and A7 cut the
        // first band, A6 the middle band, and A5 and A8 the last.
        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(0f,false);
        CurvePoint A4 = new CurvePoint(0.333f,false);
        CurvePoint A5 = new CurvePoint(0.333f,false);
        CurvePoint A6 = new CurvePoint(0.5f,false);
        CurvePoint A7 = new CurvePoint(0.666f,false);
        CurvePoint A8 = new CurvePoint(0.666f,false);
        CurvePoint A9 = new CurvePoint(1f,false);
        CurvePoint A10 = new CurvePoint(1f,false);
        CurvePoint A11 = new CurvePoint(1f,false);
        



        // a1 to a3 split the 0 edge into three pieces, e.g. a2 from A4 to A7 (0.333 to 0.666), and
        // all three lead to b1.
        setNeighbors(a1, A1, A4);
        setChildren(a1, b1);

        setNeighbors(a2, A4, A7);
        setChildren(a2, b1);

        setNeighbors(a3, A7, A9);
        setChildren(a3, b1);

        // b1 and c1 cross the full false-flagged axis and so end at ORIGIN and UNIT. c1 fans out
        // to the three 1-edge pieces d1 to d3.
        setNeighbors(b1, ORIGIN, UNIT);
        setChildren(b1, c1);
        setSiblings(b1, a1, a2, a3);

        setNeighbors(c1, ORIGIN, UNIT);
        setChildren(c1, d1, d2, d3);
        setSiblings(c1, b1);

        setNeighbors(d1, A3, A5);
        setSiblings(d1, c1);

        setNeighbors(d2, A5, A8);
        setSiblings(d2, c1);

        setNeighbors(d3, A8, A11);
        setSiblings(d3, c1);


        setNeighbors(A1, a1, b1);
        setChildren(A1, A4);

        setNeighbors(A2, b1, c1);
        setChildren(A2, A6);

        setNeighbors(A3, c1, d1);
        setChildren(A3, A5);

        // A4 and A7 bound only first-band cells, so they run from ORIGIN to b1. A5 and A8 run from
        // c1 to UNIT in the last band.
        setNeighbors(A4, ORIGIN, b1);
        setChildren(A4, A7);
        setSiblings(A4, A1);

        setNeighbors(A5, c1, UNIT);
        setChildren(A5, A8);
        setSiblings(A5, A3);

        // A6 is the middle band's one cut at 0.5, chaining A2 to A6 to A10.
        setNeighbors(A6, b1, c1);
        setChildren(A6, A10);
        setSiblings(A6, A2);

        setNeighbors(A7, ORIGIN, b1);
        setChildren(A7, A9);
        setSiblings(A7, A4);

        setNeighbors(A8, c1, UNIT);
        setChildren(A8, A11);
        setSiblings(A8, A5);

        setNeighbors(A9, a3, b1);
        setSiblings(A9, A7);

        setNeighbors(A10, b1, c1);
        setSiblings(A10, A6);

        setNeighbors(A11, c1, d3);
        setSiblings(A11, A8);

        copyNodes(nodes, a1, a2, a3, b1, c1, d1, d2, d3, A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11);

        // cells[6] = (A5, c1, A8, d2) covers 0.333 to 0.666 by 0.666 to 1. The middle band yields
        // only cells[3] and cells[4].
        cells[0] = new CurveSegment(A1, a1, A4, b1 );
        cells[1] = new CurveSegment(A4, a2, A7, b1);
        cells[2] = new CurveSegment(A7, a3, A9, b1);
        cells[3] = new CurveSegment(A2, b1, A6, c1);
        cells[4] = new CurveSegment(A6, b1, A10, c1);
        cells[5] = new CurveSegment(A3, c1, A5, d1);
        cells[6] = new CurveSegment(A5, c1, A8, d2);
        cells[7] = new CurveSegment(A8, c1, A11, d3);


    }
}
