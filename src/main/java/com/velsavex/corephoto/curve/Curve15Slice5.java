/*
 * Builds a 15-cell layout of three columns from false-flagged points at 0, 0.25, 0.75 and 1.0.
 * Each outer column is split into five cells at 0.15, 0.3, 0.7 and 0.85, and the middle column
 * into four at 0.3, 0.5 and 0.7. p12 at 0.5 splits only the middle column's 0.5–0.7 cell. Cells
 * are not ordered strictly row by row, so find a cell by its four nodes.
 */
package com.velsavex.corephoto.curve;

public class Curve15Slice5 extends CurveBase {

    public Curve15Slice5() {
        super(15);
        nodes = new CurvePoint[14];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(.15f, true);
        // p1 and p2 both sit at 0.15, p1 in column p10–p11 and p2 in column p13–p14; p7 and p8
        // repeat this at 0.85.
        CurvePoint p2 = new CurvePoint(.15f, true);
        CurvePoint p3 = new CurvePoint(.3f, true);

        CurvePoint p5 = new CurvePoint(.5f, true);
        CurvePoint p6 = new CurvePoint(.7f, true);
        CurvePoint p7 = new CurvePoint(.85f, true);
        CurvePoint p8 = new CurvePoint(.85f, true);
        CurvePoint p9 = new CurvePoint(1f, true);

        CurvePoint p10 = new CurvePoint(0, false);
        CurvePoint p11 = new CurvePoint(.25f, false);
        CurvePoint p12 = new CurvePoint(.5f, false);
        CurvePoint p13 = new CurvePoint(.75f, false);
        CurvePoint p14 = new CurvePoint(1f, false);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14);

        setNeighbors(p0, ORIGIN, UNIT);
        setChildren(p0, p1, p2);
        // ORIGIN stands in for p10 as p1's lower bound, just as UNIT stands in for p14 for p2 and
        // p8.
        setNeighbors(p1, ORIGIN, p11);
        setChildren(p1, p3);
        setSiblings(p1, p0);
        setNeighbors(p2, p13, UNIT);
        setChildren(p2, p3);
        setSiblings(p2, p0);

        setNeighbors(p3, ORIGIN, UNIT);
        setChildren(p3, p5);
        setSiblings(p3, p1, p2);
        // p5 at 0.5 only crosses the middle span p11–p13, separating cells[6] from cells[8] and
        // cells[9].
        setNeighbors(p5, p11, p13);
        setChildren(p5, p6);
        setSiblings(p5, p3);
        setNeighbors(p6, ORIGIN, UNIT);
        setChildren(p6, p7, p8);
        setSiblings(p6, p5);
        setNeighbors(p7, ORIGIN, p11);
        setChildren(p7, p9);
        setSiblings(p7, p6);

        setNeighbors(p8, p13, UNIT);
        setChildren(p8, p9);
        setSiblings(p8, p6);
        setNeighbors(p9, ORIGIN, UNIT);
        setSiblings(p9, p7, p8);

        setNeighbors(p10, ORIGIN, UNIT);
        setChildren(p10, p11);
        setNeighbors(p11, ORIGIN, UNIT);
        setChildren(p11, p12);
        setSiblings(p11, p10);

        // p12 at 0.5 lies only between p5 (0.5) and p6 (0.7), cutting that strip into cells[8] and
        // cells[9].
        setNeighbors(p12, p5, p6);
        setChildren(p12, p13);
        setSiblings(p12, p11);
        setNeighbors(p13, ORIGIN, UNIT);
        setChildren(p13, p14);
        setSiblings(p13, p12);
        setNeighbors(p14, ORIGIN, UNIT);
        setSiblings(p14, p13);

        cells[0] = new CurveSegment(p10, p0, p11, p1);
        cells[1] = new CurveSegment(p10, p1, p11, p3);
        // cells[2] spans p11 to p13 (0.25 to 0.75) against 0 to 0.3, one wide cell with no split.
        cells[2] = new CurveSegment(p11, p0, p13, p3);
        cells[3] = new CurveSegment(p13, p0, p14, p2);
        cells[4] = new CurveSegment(p13, p2, p14, p3);
        cells[5] = new CurveSegment(p10, p3, p11, p6);
        cells[6] = new CurveSegment(p11, p3, p13, p5);
        cells[7] = new CurveSegment(p13, p3, p14, p6);
        cells[8] = new CurveSegment(p11, p5, p12, p6);
        cells[9] = new CurveSegment(p12, p5, p13, p6);
        cells[10] = new CurveSegment(p10, p6, p11, p7);
        cells[11] = new CurveSegment(p10, p7, p11, p9);
        cells[12] = new CurveSegment(p11, p6, p13, p9);
        cells[13] = new CurveSegment(p13, p6, p14, p8);
        cells[14] = new CurveSegment(p13, p8, p14, p9);
    }
}
