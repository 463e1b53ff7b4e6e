/*
 * Lays out seven cells in three columns along the false-flagged points. The column from 0 to 0.25
 * is cut in thirds at 0.333 and 0.666. The columns from 0.25 to 0.5 and from 0.5 to 1 are each cut
 * in half at 0.5 on the true-flagged points. p0, p1 and p2 open the columns at 0, and each column
 * keeps its own true-flagged points, so only the false-flagged p14 and p15 are shared between
 * columns.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceM extends CurveBase {

    public CurveSliceM() {
        super(7);
        nodes = new CurvePoint[17];

        CurvePoint p0 = new CurvePoint(0, true);
        CurvePoint p1 = new CurvePoint(0, true);
        CurvePoint p2 = new CurvePoint(0, true);
        CurvePoint p3 = new CurvePoint(.333f, true);
        CurvePoint p5 = new CurvePoint(.666f, true);
        CurvePoint p6 = new CurvePoint(.5f, true);
        CurvePoint p7 = new CurvePoint(.5f, true);
        CurvePoint p8 = new CurvePoint(1, true);
        CurvePoint p9 = new CurvePoint(1, true);
        CurvePoint p10 = new CurvePoint(1, true);

        CurvePoint p11 = new CurvePoint(0, false);
        CurvePoint p12 = new CurvePoint(0, false);
        CurvePoint p13 = new CurvePoint(0, false);
        CurvePoint p14 = new CurvePoint(.25f, false);
        CurvePoint p15 = new CurvePoint(.5f, false);
        CurvePoint p16 = new CurvePoint(1f, false);
        CurvePoint p17 = new CurvePoint(1f, false);

        setNeighbors(p0, p11, p14);
        setChildren(p0, p3);
        setNeighbors(p1, p14, p15);
        setChildren(p1, p6);
        setNeighbors(p2, p15, p16);
        setChildren(p2, p7);

        // p3 and p5 split only the first column, so their neighbors stop at p14.
        setNeighbors(p3, ORIGIN, p14);
        setChildren(p3, p5);
        setSiblings(p3, p0);
        setNeighbors(p5, ORIGIN, p14);
        setChildren(p5, p8);
        setSiblings(p5, p3);
        setNeighbors(p6, p14, p15);
        setChildren(p6, p9);
        setSiblings(p6, p1);
        setNeighbors(p7, p15, UNIT);
        setChildren(p7, p10);
        setSiblings(p7, p2);
        setNeighbors(p8, p13, p14);
        setSiblings(p8, p5);
        setNeighbors(p9, p14, p15);
        setSiblings(p9, p6);
        setNeighbors(p10, p15, p17);
        setSiblings(p10, p7);
        setNeighbors(p11, p0, p3);
        setChildren(p11, p14);
        setNeighbors(p12, p3, p5);
        setChildren(p12, p14);
        setNeighbors(p13, p5, p8);
        setChildren(p13, p14);
        setNeighbors(p14, ORIGIN, UNIT);
        setChildren(p14, p15);
        // p14 ends all three first-column cells, each opened by its own point at 0, so all three
        // are its siblings.
        setSiblings(p14, p11, p12, p13);
        setNeighbors(p15, ORIGIN, UNIT);
        // p15 has two children at 1, p16 and p17, one for each half of the last column.
        setChildren(p15, p16, p17);
        setSiblings(p15, p14);
        setNeighbors(p16, p2, p7);
        setSiblings(p16, p15);
        setNeighbors(p17, p7, p10);
        setSiblings(p17, p15);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
        cells[0] = new CurveSegment(p11, p0, p14, p3);
        cells[1] = new CurveSegment(p14, p1, p15, p6);
        cells[2] = new CurveSegment(p15, p2, p16, p7);
        cells[3] = new CurveSegment(p12, p3, p14, p5);
        cells[4] = new CurveSegment(p13, p5, p14, p8);
        cells[5] = new CurveSegment(p14, p6, p15, p9);
        // Cell 6 spans p15 to p17 (0.5 to 1) and p7 to p10 (0.5 to 1).
        cells[6] = new CurveSegment(p15, p7, p17, p10);
    }
}
