/*
 * Builds a seven-cell layout: a full-width top cell to 0.5, then two bands from 0.5 to 0.75 and
 * 0.75 to 1, each split into three columns at 0.333 and 0.666. Points are linked with
 * setNeighbors, setChildren and setSiblings, copied into nodes (sixteen of them) and grouped into
 * cells.
 */
package com.velsavex.corephoto.curve;

public class Curve7Slice3 extends CurveBase {

    public Curve7Slice3() {
        super(7);
        nodes = new CurvePoint[16];

        CurvePoint p0 = new CurvePoint(0.0f, true);
        CurvePoint p1 = new CurvePoint(0.5f, true);
        CurvePoint p2 = new CurvePoint(0.75f, true);
        CurvePoint p3 = new CurvePoint(1.0f, true);
        CurvePoint p5 = new CurvePoint(1.0f, true);
        CurvePoint p6 = new CurvePoint(1.0f, true);

        CurvePoint p7 = new CurvePoint(0.0f, false);
        CurvePoint p8 = new CurvePoint(0.0f, false);
        CurvePoint p9 = new CurvePoint(0.0f, false);
        CurvePoint p10 = new CurvePoint(0.333f, false);
        CurvePoint p11 = new CurvePoint(0.333f, false);
        CurvePoint p12 = new CurvePoint(0.666f, false);
        CurvePoint p13 = new CurvePoint(0.666f, false);
        CurvePoint p14 = new CurvePoint(1.0f, false);
        CurvePoint p15 = new CurvePoint(1.0f, false);
        CurvePoint p16 = new CurvePoint(1.0f, false);

        setNeighbors(p0, p7, p14);
        setChildren(p0, p1);

        setNeighbors(p1, ORIGIN, UNIT);
        setChildren(p1, p2);
        setSiblings(p1, p0);

        // p2 at 0.75 divides the two lower bands; its children are the three bottom edges p3, p5
        // and p6, one per bottom cell.
        setNeighbors(p2, ORIGIN, UNIT);
        setChildren(p2, p3, p5, p6);
        setSiblings(p2, p1);

        setNeighbors(p3, p9, p11);
        setSiblings(p3, p2);

        setNeighbors(p5, p11, p13);
        setSiblings(p5, p2);

        setNeighbors(p6, p13, p16);
        setSiblings(p6, p2);

        // p7 and p14 are the edges of the top cell only, and p7's child is p14 directly because
        // that band has no divider.
        setNeighbors(p7, p0, p1);
        setChildren(p7, p14);

        setNeighbors(p8, p1, p2);
        setChildren(p8, p10);

        setNeighbors(p9, p2, p3);
        setChildren(p9, p11);

        // Each lower band has its own dividers: p10 and p12 lie between p1 and p2, while p11 and
        // p13 run from p2 to UNIT, so the two bands' columns are linked separately.
        setNeighbors(p10, p1, p2);
        setChildren(p10, p12);
        setSiblings(p10, p8);

        setNeighbors(p11, p2, UNIT);
        setChildren(p11, p13);
        setSiblings(p11, p9);

        setNeighbors(p12, p1, p2);
        setChildren(p12, p15);
        setSiblings(p12, p10);

        setNeighbors(p13, p2, UNIT);
        setChildren(p13, p16);
        setSiblings(p13, p11);

        setNeighbors(p14, p0, p1);
        setSiblings(p14, p7);

        setNeighbors(p15, p1, p2);
        setSiblings(p15, p12);

        setNeighbors(p16, p2, p6);
        setSiblings(p16, p13);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16);

        // cells[0] spans p7 to p14 (0 to 1) between p0 and p1 (0 to 0.5).
        cells[0] = new CurveSegment(p7, p0, p14, p1);

        cells[1] = new CurveSegment(p8, p1, p10, p2);
        cells[2] = new CurveSegment(p10, p1, p12, p2);
        cells[3] = new CurveSegment(p12, p1, p15, p2);

        cells[4] = new CurveSegment(p9, p2, p11, p3);
        cells[5] = new CurveSegment(p11, p2, p13, p5);
        cells[6] = new CurveSegment(p13, p2, p16, p6);
    }

}
