/*
 * Lays out ten cells from one chain of five points per group at 0, 0.25, 0.5, 0.75 and 1. Six
 * outer cells form a ring, and four cells of a quarter by a quarter fill the middle from 0.25 to
 * 0.75. The points are stored in nodes before any links are set.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceK extends CurveBase {

    public CurveSliceK() {
        super(10);
        nodes = new CurvePoint[10];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(.25f, true);
        CurvePoint p2 = new CurvePoint(.5f, true);
        CurvePoint p3 = new CurvePoint(.75f, true);
        CurvePoint p5 = new CurvePoint(1, true);
        CurvePoint p6 = new CurvePoint(0, false);
        CurvePoint p7 = new CurvePoint(.25f, false);
        CurvePoint p8 = new CurvePoint(.5f, false);
        CurvePoint p9 = new CurvePoint(.75f, false);
        CurvePoint p10 = new CurvePoint(1, false);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10);

        setNeighbors(p0, ORIGIN, UNIT);
        setChildren(p0);
        setNeighbors(p1, ORIGIN, UNIT);
        setChildren(p1);
        setSiblings(p1, p0);
        // The true-flagged 0.5 line only separates middle cells, so p2's neighbors are p7 and p9
        // at 0.25 and 0.75. p7 and p9 are limited the same way by p1 and p3.
        setNeighbors(p2, p7, p9);
        setChildren(p2);
        setSiblings(p2, p1);
        setNeighbors(p3, ORIGIN, UNIT);
        setChildren(p3);
        setSiblings(p3, p2);
        setNeighbors(p5, ORIGIN, UNIT);
        setSiblings(p5, p3);

        setNeighbors(p6, ORIGIN, UNIT);
        setChildren(p6);
        setNeighbors(p7, p1, p3);
        setChildren(p7);
        setSiblings(p7, p6);
        setNeighbors(p8, ORIGIN, UNIT);
        setChildren(p8);
        setSiblings(p8, p7);
        setNeighbors(p9, p1, p3);
        setChildren(p9);
        setSiblings(p9, p8);
        setNeighbors(p10, ORIGIN, UNIT);
        setSiblings(p10, p9);

        // Cell 0 runs from 0 to 0.5 on the false-flagged points and from 0 to 0.25 on the
        // true-flagged ones.
        cells[0] = new CurveSegment(p6, p0, p8, p1);
        cells[1] = new CurveSegment(p8, p0, p10, p1);
        cells[2] = new CurveSegment(p6, p1, p7, p3);
        cells[3] = new CurveSegment(p7, p1, p8, p2);
        cells[4] = new CurveSegment(p8, p1, p9, p2);
        cells[5] = new CurveSegment(p9, p1, p10, p3);
        cells[6] = new CurveSegment(p7, p2, p8, p3);
        cells[7] = new CurveSegment(p8, p2, p9, p3);
        cells[8] = new CurveSegment(p6, p3, p8, p5);
        cells[9] = new CurveSegment(p8, p3, p10, p5);
    }
}
