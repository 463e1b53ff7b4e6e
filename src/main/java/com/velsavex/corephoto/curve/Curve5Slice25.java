/*
 * Lays out five cells. One large cell covers false-flag 0 to 0.75 and true-flag 0 to 0.666. Two
 * cells beside it, past false-flag 0.75, are split at true-flag 0.333. A top strip from true-flag
 * 0.666 to 1 is split at false-flag 0.5. Thirteen points are linked, copied into nodes and grouped
 * into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice25 extends CurveBase {

    public Curve5Slice25() {
        // 13 - 8 evaluates to 5, which matches cells 0 to 4.
        super(13 - 8);
        nodes = new CurvePoint[13];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(0, true);
        CurvePoint p2 = new CurvePoint(.333f, true);
        CurvePoint p3 = new CurvePoint(.666f, true);

        CurvePoint p5 = new CurvePoint(1, true);
        CurvePoint p6 = new CurvePoint(1, true);

        CurvePoint p7 = new CurvePoint(0, false);
        CurvePoint p8 = new CurvePoint(0, false);
        CurvePoint p9 = new CurvePoint(.5f, false);
        CurvePoint p10 = new CurvePoint(.75f, false);
        CurvePoint p11 = new CurvePoint(1f, false);
        CurvePoint p12 = new CurvePoint(1f, false);

        CurvePoint p13 = new CurvePoint(1f, false);

        setNeighbors(p7, p0, p3);
        setChildren(p7, p10);
        setNeighbors(p8, p3, p5);
        setChildren(p8, p9);
        setNeighbors(p9, p3, UNIT);
        setChildren(p9, p13);
        setSiblings(p9, p8);

        // p10, the 0.75 cut, runs from ORIGIN to p3 and opens cells 1 and 2, so it has two
        // children.
        setNeighbors(p10, ORIGIN, p3);
        setChildren(p10, p11, p12);
        setSiblings(p10, p7);

        setNeighbors(p11, p1, p2);
        setSiblings(p11, p10);
        setNeighbors(p12, p2, p3);
        setSiblings(p12, p10);

        setNeighbors(p13, p3, p6);
        setSiblings(p13, p9);

        setNeighbors(p0, p7, p10);
        setChildren(p0, p3);
        setNeighbors(p1, p10, p11);
        setChildren(p1, p2);
        setNeighbors(p2, p10, UNIT);
        setChildren(p2, p3);
        setSiblings(p2, p1);
        setNeighbors(p3, ORIGIN, UNIT);
        setChildren(p3, p5, p6);
        // p3 closes cells 0 and 2, lists p0 and p2 as siblings, and opens cells 3 and 4.
        setSiblings(p3, p0, p2);
        setNeighbors(p5, p8, p9);
        setSiblings(p5, p3);
        setNeighbors(p6, p9, p13);
        setSiblings(p6, p3);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13);
        cells[0] = new CurveSegment(p7, p0, p10, p3);
        cells[1] = new CurveSegment(p10, p1, p11, p2);
        cells[2] = new CurveSegment(p10, p2, p12, p3);
        cells[3] = new CurveSegment(p8, p3, p9, p5);
        cells[4] = new CurveSegment(p9, p3, p13, p6);
    }
}
