/*
 * Builds a fixed five-cell layout from twelve CurvePoint objects, six created with true and six
 * with false, each holding a value from 0 to 1. The constructor wires them together with
 * setNeighbors, setChildren and setSiblings, stores them into nodes with copyNodes, and then
 * groups them four at a time into cells[0] through cells[4]. Each CurveSegment receives its points
 * in the order false, true, false, true.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice32 extends CurveBase {
    public Curve5Slice32() {
        super(5);
        this.nodes = new CurvePoint[12];
        CurvePoint p0 = new CurvePoint(0f, true);
        CurvePoint p1 = new CurvePoint(0f, true);
        CurvePoint p2 = new CurvePoint(0.333f, true);
        CurvePoint p3 = new CurvePoint(0.666f, true);
        // p5 and p6 share value 1 but are separate objects wired to different false points. p5
        // sits between p8 and p9 (0 to 0.333), and p6 sits between p9 and p12 (0.333 to 1).
        CurvePoint p5 = new CurvePoint(1f, true);
        CurvePoint p6 = new CurvePoint(1f, true);
        CurvePoint p7 = new CurvePoint(0f, false);
        CurvePoint p8 = new CurvePoint(0f, false);
        CurvePoint p9 = new CurvePoint(0.333f, false);
        CurvePoint p10 = new CurvePoint(0.666f, false);
        CurvePoint p11 = new CurvePoint(1f, false);
        CurvePoint p12 = new CurvePoint(1f, false);
        setNeighbors(p0, p7, p10);
        setChildren(p0, new CurvePoint[]{p2});
        setNeighbors(p1, p10, p11);
        setChildren(p1, new CurvePoint[]{p3});
        setNeighbors(p2, CurveBase.ORIGIN, p10);
        setChildren(p2, new CurvePoint[]{p3});
        setSiblings(p2, p0);
        setNeighbors(p3, p9, CurveBase.UNIT);
        setChildren(p3, new CurvePoint[]{p6});
        setSiblings(p3, p2);
        setNeighbors(p5, p8, p9);
        setSiblings(p5, p2);
        setNeighbors(p6, p9, p12);
        setSiblings(p6, p3);
        setNeighbors(p7, p0, p2);
        setChildren(p7, new CurvePoint[]{p10});
        setNeighbors(p8, p2, p5);
        setChildren(p8, new CurvePoint[]{p9});
        setNeighbors(p9, p2, CurveBase.UNIT);
        setChildren(p9, new CurvePoint[]{p10});
        setSiblings(p9, p8);
        setNeighbors(p10, CurveBase.ORIGIN, p3);
        setChildren(p10, new CurvePoint[]{p11});
        setSiblings(p10, p9);
        setNeighbors(p11, p1, p3);
        setSiblings(p11, p10);
        setNeighbors(p12, p3, p6);
        setSiblings(p12, p9);
        copyNodes(this.nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12);
        // By point values, the five cells form a pinwheel. cells[0] spans 0 to 0.666 on the false
        // side (p7 to p10) and 0 to 0.333 on the true side (p0 to p2). cells[1], cells[2] and
        // cells[4] have the same two-thirds by one-third shape, and cells[3] is the 0.333 to 0.666
        // square in the middle. The areas are 4 × 2/9 + 1/9 = 1.
        this.cells[0] = new CurveSegment(p7, p0, p10, p2);
        this.cells[1] = new CurveSegment(p10, p1, p11, p3);
        this.cells[2] = new CurveSegment(p8, p2, p9, p5);
        this.cells[3] = new CurveSegment(p9, p2, p10, p3);
        this.cells[4] = new CurveSegment(p9, p3, p12, p6);
    }
}
