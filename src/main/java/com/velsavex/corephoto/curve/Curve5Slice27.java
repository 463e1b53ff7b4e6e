/*
 * Builds five staggered strips. Each cell k covers true-flag 0.2k to 0.2(k+1), and the false-flag
 * extents step up and back down: 0 to 0.6, 0.2 to 0.8, 0.4 to 1, 0.2 to 0.8 and 0 to 0.6. Each
 * strip has its own pair of false-flag points, and all points are linked, copied into sixteen
 * nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice27 extends CurveBase {

    public Curve5Slice27() {
        // 16 - 11 evaluates to 5, the number of cells built below.
        super(16 - 11);
        nodes = new CurvePoint[16];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(.2f, true);
        CurvePoint p2 = new CurvePoint(.4f, true);
        CurvePoint p3 = new CurvePoint(.6f, true);
        CurvePoint p5 = new CurvePoint(.8f, true);
        CurvePoint p6 = new CurvePoint(1f, true);

        CurvePoint p7 = new CurvePoint(0, false);
        CurvePoint p8 = new CurvePoint(.2f, false);
        CurvePoint p9 = new CurvePoint(.4f, false);
        CurvePoint p10 = new CurvePoint(.2f, false);
        CurvePoint p11 = new CurvePoint(0, false);

        CurvePoint p12 = new CurvePoint(.6f, false);
        CurvePoint p13 = new CurvePoint(.8f, false);
        CurvePoint p14 = new CurvePoint(1f, false);
        CurvePoint p15 = new CurvePoint(.8f, false);
        CurvePoint p16 = new CurvePoint(.6f, false);

        setNeighbors(p0, p7, p12);
        setChildren(p0, p1);
        // The four interior true-flag cuts take ORIGIN and UNIT as ends, while the outer edges p0
        // and p6 name the false-flag points of their strip.
        setNeighbors(p1, ORIGIN, UNIT);
        setChildren(p1, p2);
        setSiblings(p1, p0);
        setNeighbors(p2, ORIGIN, UNIT);
        setChildren(p2, p3);
        setSiblings(p2, p1);
        setNeighbors(p3, ORIGIN, UNIT);
        setChildren(p3, p5);
        setSiblings(p3, p2);
        setNeighbors(p5, ORIGIN, UNIT);
        setChildren(p5, p6);
        setSiblings(p5, p3);
        // p6 spans p11 to p16, false-flag 0 to 0.6, which matches cell 4.
        setNeighbors(p6, p11, p16);
        setSiblings(p6, p5);

        setNeighbors(p7, p0, p1);
        setChildren(p7, p12);
        setNeighbors(p8, p1, p2);
        setChildren(p8, p13);
        setNeighbors(p9, p2, p3);
        setChildren(p9, p14);
        setNeighbors(p10, p3, p5);
        setChildren(p10, p15);
        setNeighbors(p11, p5, p6);
        setChildren(p11, p16);

        setNeighbors(p12, p0, p1);
        setSiblings(p12, p7);
        setNeighbors(p13, p1, p2);
        setSiblings(p13, p8);
        setNeighbors(p14, p2, p3);
        setSiblings(p14, p9);
        setNeighbors(p15, p3, p5);
        setSiblings(p15, p10);
        setNeighbors(p16, p5, p6);
        setSiblings(p16, p11);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16);
        // Cell 0 uses p7 at 0 and p12 at 0.6 as its false-flag edges, and p0 to p1 as its
        // true-flag edges from 0 to 0.2.
        cells[0] = new CurveSegment(p7, p0, p12, p1);
        cells[1] = new CurveSegment(p8, p1, p13, p2);
        cells[2] = new CurveSegment(p9, p2, p14, p3);
        cells[3] = new CurveSegment(p10, p3, p15, p5);
        cells[4] = new CurveSegment(p11, p5, p16, p6);
    }
}
