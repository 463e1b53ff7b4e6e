/*
 * Builds a 15-cell layout of six equal bands between true-flagged points from 0 to 1. The
 * false-flagged p10 at 0.5 splits every band into two cells. Bands 1, 3 and 5 carry one more
 * divider, giving three cells there. Links are set node by node, then cells are listed band by
 * band.
 */
package com.velsavex.corephoto.curve;

public class Curve15Slice4 extends CurveBase {

    public Curve15Slice4() {
        super(15);

        nodes = new CurvePoint[13];

        CurvePoint p0 = new CurvePoint(0.0f, true);
        CurvePoint p1 = new CurvePoint(0.166f, true);
        CurvePoint p2 = new CurvePoint(0.333f, true);
        CurvePoint p3 = new CurvePoint(0.5f, true);
        CurvePoint p5 = new CurvePoint(0.666f, true);
        CurvePoint p6 = new CurvePoint(0.833f, true);
        CurvePoint p7 = new CurvePoint(1.0f, true);

        CurvePoint p8 = new CurvePoint(0.0f, false);
        CurvePoint p9 = new CurvePoint(0.25f, false);
        CurvePoint p10 = new CurvePoint(0.5f, false);
        CurvePoint p11 = new CurvePoint(0.75f, false);
        // p11 and p12 share 0.75 but belong to different bands: p11 to p6–p7 and p12 to p1–p2.
        CurvePoint p12 = new CurvePoint(0.75f, false);
        CurvePoint p13 = new CurvePoint(1.0f, false);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13);

        setNeighbors(p0, ORIGIN, UNIT);
        setChildren(p0, p1);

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

        setNeighbors(p6, ORIGIN, UNIT);
        setChildren(p6, p7);
        setSiblings(p6, p5);

        setNeighbors(p7, ORIGIN, UNIT);
        setSiblings(p7, p6);

        setNeighbors(p8, ORIGIN, UNIT);
        setChildren(p8, p9);

        // p9 at 0.25 divides only the band from p3 (0.5) to p5 (0.666), yielding cells[7] and
        // cells[8].
        setNeighbors(p9, p3, p5);
        setChildren(p9, p10);
        setSiblings(p9, p8);

        setNeighbors(p10, ORIGIN, UNIT);
        // p10 spans every band, so it leads to both 0.75 dividers, and each of those leads to p13.
        setChildren(p10, p11, p12);
        setSiblings(p10, p9);

        setNeighbors(p11, p6, p7);
        setChildren(p11, p13);
        setSiblings(p11, p10);

        setNeighbors(p12, p1, p2);
        setChildren(p12, p13);
        setSiblings(p12, p10);

        setNeighbors(p13, ORIGIN, UNIT);
        setSiblings(p13, p11, p12);

        // Two-cell bands split at p10 alone, so cells[0] covers 0 to 0.5 and cells[1] covers 0.5
        // to 1.0, both against 0 to 0.166.
        cells[0] = new CurveSegment(p8, p0, p10, p1);
        cells[1] = new CurveSegment(p10, p0, p13, p1);

        cells[2] = new CurveSegment(p8, p1, p10, p2);
        cells[3] = new CurveSegment(p10, p1, p12, p2);
        cells[4] = new CurveSegment(p12, p1, p13, p2);

        cells[5] = new CurveSegment(p8, p2, p10, p3);
        cells[6] = new CurveSegment(p10, p2, p13, p3);

        cells[7] = new CurveSegment(p8, p3, p9, p5);
        cells[8] = new CurveSegment(p9, p3, p10, p5);
        cells[9] = new CurveSegment(p10, p3, p13, p5);

        cells[10] = new CurveSegment(p8, p5, p10, p6);
        cells[11] = new CurveSegment(p10, p5, p13, p6);

        cells[12] = new CurveSegment(p8, p6, p10, p7);
        cells[13] = new CurveSegment(p10, p6, p11, p7);
        cells[14] = new CurveSegment(p11, p6, p13, p7);
    }

}
