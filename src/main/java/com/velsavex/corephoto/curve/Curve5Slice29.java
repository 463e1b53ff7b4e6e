/*
 * Builds five staggered strips across the false-flag range. Cell k covers false-flag 0.2k to
 * 0.2(k+1), and its true-flag extent steps through 0 to 0.6, 0.2 to 0.8, 0.4 to 1, 0.2 to 0.8 and
 * 0 to 0.6. Each strip owns its pair of true-flag points, and all sixteen points are linked,
 * copied into nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice29 extends CurveBase {

    public Curve5Slice29() {
        // 16 - 11 evaluates to 5 cells.
        super(16 - 11);
        nodes = new CurvePoint[16];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(.2f, true);
        CurvePoint p2 = new CurvePoint(.4f, true);
        CurvePoint p3 = new CurvePoint(.2f, true);
        CurvePoint p5 = new CurvePoint(0, true);
        CurvePoint p6 = new CurvePoint(.6f, true);
        CurvePoint p7 = new CurvePoint(.8f, true);
        CurvePoint p8 = new CurvePoint(1.0f, true);
        CurvePoint p9 = new CurvePoint(.8f, true);
        CurvePoint p10 = new CurvePoint(.6f, true);

        CurvePoint p11 = new CurvePoint(0, false);
        CurvePoint p12 = new CurvePoint(.2f, false);
        CurvePoint p13 = new CurvePoint(.4f, false);
        CurvePoint p14 = new CurvePoint(.6f, false);
        CurvePoint p15 = new CurvePoint(.8f, false);
        CurvePoint p16 = new CurvePoint(1f, false);

        // p0 to p5 are the lower true-flag edges of cells 0 to 4; each is bounded by its strip's
        // false-flag points and linked as parent to its upper edge, p6 to p10.
        setNeighbors(p0, p11, p12);
        setChildren(p0, p6);
        setNeighbors(p1, p12, p13);
        setChildren(p1, p7);
        setNeighbors(p2, p13, p14);
        setChildren(p2, p8);
        setNeighbors(p3, p14, p15);
        setChildren(p3, p9);
        setNeighbors(p5, p15, p16);
        setChildren(p5, p10);
        setNeighbors(p6, p11, p12);
        setSiblings(p6, p0);

        setNeighbors(p7, p12, p13);
        setSiblings(p7, p1);
        setNeighbors(p8, p13, p14);
        setSiblings(p8, p2);
        setNeighbors(p9, p14, p15);
        setSiblings(p9, p3);
        setNeighbors(p10, p15, p16);
        setSiblings(p10, p5);

        setNeighbors(p11, p0, p6);
        setChildren(p11, p12);
        // Interior false-flag cuts take ORIGIN and UNIT as ends and chain to the next cut through
        // setChildren.
        setNeighbors(p12, ORIGIN, UNIT);
        setChildren(p12, p13);
        setSiblings(p12, p11);
        setNeighbors(p13, ORIGIN, UNIT);
        setChildren(p13, p14);
        setSiblings(p13, p12);
        setNeighbors(p14, ORIGIN, UNIT);
        setChildren(p14, p15);
        setSiblings(p14, p13);
        setNeighbors(p15, ORIGIN, UNIT);
        setChildren(p15, p16);
        setSiblings(p15, p14);
        setNeighbors(p16, p5, p10);
        setSiblings(p16, p15);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16);
        // Cell 0 is false-flag 0 to 0.2 by true-flag 0 to 0.6.
        cells[0] = new CurveSegment(p11, p0, p12, p6);
        cells[1] = new CurveSegment(p12, p1, p13, p7);
        cells[2] = new CurveSegment(p13, p2, p14, p8);
        cells[3] = new CurveSegment(p14, p3, p15, p9);
        cells[4] = new CurveSegment(p15, p5, p16, p10);
    }
}
