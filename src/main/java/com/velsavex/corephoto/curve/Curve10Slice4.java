/*
 * Builds a fixed ten-cell split of the unit square into four bands bounded by the true points at
 * 0, 0.3, 0.5, 0.7 and 1, cut across by the false points at 0.3 and 0.7. The points are stored
 * first and then linked in one chain per kind: each point's only child is the next value up, and
 * its only sibling is the one below. Most points are bounded by ORIGIN and UNIT, and only p7 and
 * p8 stop short.
 */
package com.velsavex.corephoto.curve;

public class Curve10Slice4 extends CurveBase {
    public Curve10Slice4() {
        super(10);
        this.nodes = new CurvePoint[9];
        CurvePoint p0 = new CurvePoint(0f, true);
        CurvePoint p1 = new CurvePoint(0.3f, true);
        CurvePoint p2 = new CurvePoint(0.5f, true);
        CurvePoint p3 = new CurvePoint(0.7f, true);
        CurvePoint p5 = new CurvePoint(1f, true);
        CurvePoint p6 = new CurvePoint(0f, false);
        CurvePoint p7 = new CurvePoint(0.3f, false);
        CurvePoint p8 = new CurvePoint(0.7f, false);
        CurvePoint p9 = new CurvePoint(1f, false);
        copyNodes(this.nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9);
        setNeighbors(p0, CurveBase.ORIGIN, CurveBase.UNIT);
        setChildren(p0, new CurvePoint[]{p1});
        setNeighbors(p1, CurveBase.ORIGIN, CurveBase.UNIT);
        setChildren(p1, new CurvePoint[]{p2});
        setSiblings(p1, p0);
        setNeighbors(p2, CurveBase.ORIGIN, CurveBase.UNIT);
        setChildren(p2, new CurvePoint[]{p3});
        setSiblings(p2, p1);
        setNeighbors(p3, CurveBase.ORIGIN, CurveBase.UNIT);
        setChildren(p3, new CurvePoint[]{p5});
        setSiblings(p3, p2);
        setNeighbors(p5, CurveBase.ORIGIN, CurveBase.UNIT);
        setSiblings(p5, p3);
        setNeighbors(p6, CurveBase.ORIGIN, CurveBase.UNIT);
        setChildren(p6, new CurvePoint[]{p7});
        // p7 at 0.3 runs from p1 to p5 (0.3 to 1), so it misses the band from 0 to 0.3; p8 at 0.7
        // runs from p0 to p3 (0 to 0.7), so it misses the last band.
        setNeighbors(p7, p1, p5);
        setChildren(p7, new CurvePoint[]{p8});
        setSiblings(p7, p6);
        setNeighbors(p8, p0, p3);
        setChildren(p8, new CurvePoint[]{p9});
        setSiblings(p8, p7);
        setNeighbors(p9, CurveBase.ORIGIN, CurveBase.UNIT);
        setSiblings(p9, p8);
        // The bands hold 2, 3, 3 and 2 cells: cell 0 is p6, p0, p8, p1, that is 0 to 0.7 by 0 to
        // 0.3, because p7 does not reach that band; cells 8 and 9 split the last band at p7 alone.
        this.cells[0] = new CurveSegment(p6, p0, p8, p1);
        this.cells[1] = new CurveSegment(p8, p0, p9, p1);
        this.cells[2] = new CurveSegment(p6, p1, p7, p2);
        this.cells[3] = new CurveSegment(p7, p1, p8, p2);
        this.cells[4] = new CurveSegment(p8, p1, p9, p2);
        this.cells[5] = new CurveSegment(p6, p2, p7, p3);
        this.cells[6] = new CurveSegment(p7, p2, p8, p3);
        this.cells[7] = new CurveSegment(p8, p2, p9, p3);
        this.cells[8] = new CurveSegment(p6, p3, p7, p5);
        this.cells[9] = new CurveSegment(p7, p3, p9, p5);
    }
}
