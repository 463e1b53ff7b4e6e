/*
 * Builds an eight-cell layout of three columns along the false-flagged axis, cut at 0.333 and
 * 0.666, holding three, two and three cells. The outer columns are cut at 0.333 and 0.666 on the
 * true-flagged axis and the middle column at 0.5. Points are linked, stored in nodes by copyNodes
 * and then reused as the bounds of the cells.
 */
package com.velsavex.corephoto.curve;

public class Curve8Slice4 extends CurveBase{
    public Curve8Slice4() {
        super(8);
        // 19 is eleven true-flagged plus eight false-flagged points, the count handed to
        // copyNodes.
        nodes = new CurvePoint[19];

        // a1, a2 and a3 are the 0 edges of the three columns and e1, e2 and e3 the 1 edges. b1 and
        // d1 cut the first column, c1 the middle one, and b2 and d2 the last.
        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0f,true);
        CurvePoint a3 = new CurvePoint(0f,true);
        CurvePoint b1 = new CurvePoint(0.333f,true);
        CurvePoint b2 = new CurvePoint(0.333f,true);
        CurvePoint c1 = new CurvePoint(0.5f,true);
        CurvePoint d1 = new CurvePoint(0.666f,true);
        CurvePoint d2 = new CurvePoint(0.666f,true);
        CurvePoint e1 = new CurvePoint(1f,true);
        CurvePoint e2 = new CurvePoint(1f,true);
        CurvePoint e3 = new CurvePoint(1f,true);

        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(0f,false);
        CurvePoint B1 = new CurvePoint(0.333f,false);
        CurvePoint C1 = new CurvePoint(0.666f,false);
        CurvePoint D1 = new CurvePoint(1f,false);
        CurvePoint D2 = new CurvePoint(1f,false);
        CurvePoint D3 = new CurvePoint(1f,false);

        // Each true-flagged point spans one column, e.g. a2 from B1 to C1 (0.333 to 0.666), and
        // chains down it: a2 to c1 to e2.
        setNeighbors(a1, A1, B1);
        setChildren(a1, b1);

        setNeighbors(a2, B1, C1);
        setChildren(a2, c1);

        setNeighbors(a3, C1, D1);
        setChildren(a3, b2);

        // b1 and d1 run from ORIGIN to B1, and b2 and d2 run from C1 to UNIT, so ORIGIN and UNIT
        // mark the outer column edges.
        setNeighbors(b1, ORIGIN, B1);
        setChildren(b1, d1);
        setSiblings(b1, a1);

        setNeighbors(b2, C1, UNIT);
        setChildren(b2, d2);
        setSiblings(b2, a3);

        setNeighbors(c1, B1, C1);
        setChildren(c1, e2);
        setSiblings(c1, a2);

        setNeighbors(d1, ORIGIN, B1);
        setChildren(d1, e1);
        setSiblings(d1, b1);

        setNeighbors(d2, C1, UNIT);
        setChildren(d2, e3);
        setSiblings(d2, b2);

        setNeighbors(e1, A3, B1);
        setSiblings(e1, d1);

        setNeighbors(e2, B1, C1);
        setSiblings(e2, c1);

        setNeighbors(e3, C1, UNIT);
        setSiblings(e3, d2);

        // A1, A2 and A3 are the 0 edge in three pieces, one per cell of the first column, and all
        // three lead to B1.
        setNeighbors(A1, a1,b1);
        setChildren(A1, B1);

        setNeighbors(A2, b1, d1);
        setChildren(A2, B1);

        setNeighbors(A3, d1, e1);
        setChildren(A3, B1);

        // B1 and C1 cross the whole true-flagged axis and so end at ORIGIN and UNIT. C1 fans out
        // to the three 1-edge pieces.
        setNeighbors(B1, ORIGIN, UNIT);
        setChildren(B1, C1);
        setSiblings(B1, A1, A2, A3);

        setNeighbors(C1, ORIGIN, UNIT);
        setChildren(C1, D1, D2, D3);
        setSiblings(C1, B1);

        setNeighbors(D1, a3,b2);
        setSiblings(D1,C1);

        setNeighbors(D2, b2,d2);
        setSiblings(D2,C1);

        setNeighbors(D3, d2,e3);
        setSiblings(D3,C1);

        copyNodes(nodes,a1,a2,a3,b1,b2,c1,d1, d2,e1,e2, e3,A1, A2, A3, B1,C1, D1, D2, D3);


        // cells[1] = (A2, b1, B1, d1) covers 0 to 0.333 by 0.333 to 0.666. cells[3] and cells[4]
        // split the middle column at c1 (0.5).
        cells[0] = new CurveSegment(A1, a1, B1, b1);
        cells[1] = new CurveSegment(A2, b1, B1, d1);
        cells[2] = new CurveSegment(A3, d1, B1, e1);
        cells[3] = new CurveSegment(B1, a2, C1, c1);
        cells[4] = new CurveSegment(B1, c1, C1, e2);
        cells[5] = new CurveSegment(C1, a3, D1, b2);
        cells[6] = new CurveSegment(C1, b2, D2, d2);
        cells[7] = new CurveSegment(C1, d2, D3, e3);

    }
}
