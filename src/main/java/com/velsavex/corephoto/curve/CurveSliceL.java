/*
 * Lays out seven cells. Two rows, from 0 to 0.25 and from 0.25 to 0.5 on the true-flagged points,
 * are each cut in three at 0.333 and 0.666 on the false-flagged points, and one full-width cell
 * runs from 0.5 to 1. Each row has its own cut points (p10/p12 and p11/p13) and its own points at
 * 0 and 1, so the rows' edges are separate objects.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceL extends CurveBase {

    public CurveSliceL() {
        super(7);
        nodes = new CurvePoint[16];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(0, true);
        CurvePoint p2 = new CurvePoint(0, true);
        CurvePoint p3 = new CurvePoint(.25f, true);
        CurvePoint p5 = new CurvePoint(.5f, true);
        CurvePoint p6 = new CurvePoint(1, true);

        CurvePoint p7 = new CurvePoint(0, false);
        CurvePoint p8 = new CurvePoint(0, false);
        CurvePoint p9 = new CurvePoint(0, false);

        CurvePoint p10 = new CurvePoint(.333f, false);
        CurvePoint p11 = new CurvePoint(.333f, false);
        CurvePoint p12 = new CurvePoint(.666f, false);
        CurvePoint p13 = new CurvePoint(.666f, false);

        CurvePoint p14 = new CurvePoint(1f, false);
        CurvePoint p15 = new CurvePoint(1f, false);
        CurvePoint p16 = new CurvePoint(1f, false);

        setNeighbors(p0, p7, p10);
        setChildren(p0, p3);
        setNeighbors(p1, p10, p12);
        setChildren(p1, p3);
        setNeighbors(p2, p12, p14);
        setChildren(p2, p3);
        setNeighbors(p3, ORIGIN, UNIT);
        setChildren(p3, p5);
        // p3 closes all three cells of the first row, opened by p0, p1 and p2, and opens all three
        // cells of the second row.
        setSiblings(p3, p0, p1, p2);
        setNeighbors(p5, ORIGIN, UNIT);
        setChildren(p5, p6);
        setSiblings(p5, p3);
        setNeighbors(p6, p9, p16);
        setSiblings(p6, p5);

        setNeighbors(p7, p0, p3);
        setChildren(p7, p10);
        setNeighbors(p8, p3, p5);
        setChildren(p8, p11);
        setNeighbors(p9, p5, p6);
        setChildren(p9, p16);

        // p10 and p12 bound only first-row cells, hence ORIGIN to p3; p11 and p13 below use p3 to
        // p5.
        setNeighbors(p10, ORIGIN, p3);
        setChildren(p10, p12);
        setSiblings(p10, p7);
        setNeighbors(p11, p3, p5);
        setChildren(p11, p13);
        setSiblings(p11, p8);
        setNeighbors(p12, ORIGIN, p3);
        setChildren(p12, p14);
        setSiblings(p12, p10);
        setNeighbors(p13, p3, p5);
        setChildren(p13, p15);
        setSiblings(p13, p11);
        setNeighbors(p14, p2, p3);
        setSiblings(p14, p12);
        setNeighbors(p15, p3, p5);
        setSiblings(p15, p13);

        setNeighbors(p16, p5, p6);
        setSiblings(p16, p9);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16);
        cells[0] = new CurveSegment(p7, p0, p10, p3);
        cells[1] = new CurveSegment(p10, p1, p12, p3);
        cells[2] = new CurveSegment(p12, p2, p14, p3);
        cells[3] = new CurveSegment(p8, p3, p11, p5);
        cells[4] = new CurveSegment(p11, p3, p13, p5);
        cells[5] = new CurveSegment(p13, p3, p15, p5);
        // The wide cell spans the false-flagged p9 to p16 and runs between p5 at 0.5 and p6 at 1.
        cells[6] = new CurveSegment(p9, p5, p16, p6);
    }
}
