/*
 * Builds a fixed ten-cell split of the unit square from ten h points and nine v points. In each
 * half the lowest h band, 0 to 0.333, is one whole cell, and the two bands above it are each cut
 * in two, at v 0.25 on the left and at v 0.75 on the right. Each point is linked to the two points
 * that bound it, to the same-kind points above it (children) and below it (siblings). The cells
 * are grouped as CurveSegments, read as low v, low h, high v, high h.
 */
package com.velsavex.corephoto.curve;

/** Ten cells split into a left and a right half on the middle v-line. */
public class Curve10Slice1 extends CurveBase {

    public Curve10Slice1() {
        super(10);

        nodes = new CurvePoint[19];
        // h0 and h1 together make the edge at 0: h0 spans v0 to v4 (0 to 0.5) and h1 spans v4 to
        // v6 (0.5 to 1), and each closes one whole bottom cell.
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.333f, true);
        CurvePoint h3 = new CurvePoint(0.333f, true);
        CurvePoint h4 = new CurvePoint(0.666f, true);
        CurvePoint h5 = new CurvePoint(0.666f, true);
        // The four points at 1.0 each close one top cell: h6 from v2 to v3, h7 from v3 to v4, h8
        // from v4 to v5 and h9 from v5 to v8.
        CurvePoint h6 = new CurvePoint(1.0f, true);
        CurvePoint h7 = new CurvePoint(1.0f, true);
        CurvePoint h8 = new CurvePoint(1.0f, true);
        CurvePoint h9 = new CurvePoint(1.0f, true);

        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(0.0f, false);
        // v3 at 0.25 runs from h2 to UNIT, that is 0.333 to 1, so it cuts only the two upper
        // bands; v5 at 0.75 does the same on the right, starting from h3.
        CurvePoint v3 = new CurvePoint(0.25f, false);
        CurvePoint v4 = new CurvePoint(0.5f, false);
        CurvePoint v5 = new CurvePoint(0.75f, false);
        CurvePoint v6 = new CurvePoint(1.0f, false);
        CurvePoint v7 = new CurvePoint(1.0f, false);
        CurvePoint v8 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v4);
        setChildren(h0, h2);

        setNeighbors(h1, v4, v6);
        setChildren(h1, h3);

        setNeighbors(h2, ORIGIN, v4);
        setChildren(h2, h4);
        setSiblings(h2, h0);

        setNeighbors(h3, v4, UNIT);
        setChildren(h3, h5);
        setSiblings(h3, h1);

        setNeighbors(h4, ORIGIN, v4);
        // h4 has two children, h6 and h7, because the top edge of the left half is in two pieces
        // at 1.0.
        setChildren(h4, h6, h7);
        setSiblings(h4, h2);

        setNeighbors(h5, v4, UNIT);
        setChildren(h5, h8, h9);
        setSiblings(h5, h3);

        setNeighbors(h6, v2, v3);
        setSiblings(h6, h4);

        setNeighbors(h7, v3, v4);
        setSiblings(h7, h4);

        setNeighbors(h8, v4, v5);
        setSiblings(h8, h5);

        setNeighbors(h9, v5, v8);
        setSiblings(h9, h5);

        setNeighbors(v0, h0, h2);
        setChildren(v0, v4);

        setNeighbors(v1, h2, h4);
        setChildren(v1, v3);

        setNeighbors(v2, h4, h6);
        setChildren(v2, v3);

        setNeighbors(v3, h2, UNIT);
        setChildren(v3, v4);
        setSiblings(v3, v1, v2);

        // v4 at 0.5 runs from ORIGIN to UNIT, the only point spanning the whole height, and it
        // divides cells 0 and 2 to 5 from cells 1 and 6 to 9.
        setNeighbors(v4, ORIGIN, UNIT);
        setChildren(v4, v5, v6);
        setSiblings(v4, v3, v0);

        setNeighbors(v5, h3, UNIT);
        setChildren(v5, v7, v8);
        setSiblings(v5, v4);

        setNeighbors(v6, h1, h3);
        setSiblings(v6, v4);

        setNeighbors(v7, h3, h5);
        setSiblings(v7, v5);

        setNeighbors(v8, h5, h9);
        setSiblings(v8, v5);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, v0, v1, v2, v3, v4, v5, v6, v7, v8);

        // Cell 0 is v0, h0, v4, h2, that is 0 to 0.5 by 0 to 0.333, the whole bottom band of the
        // left half; cell 1 is the same band on the right.
        cells[0] = new CurveSegment(v0, h0, v4, h2);
        cells[1] = new CurveSegment(v4, h1, v6, h3);
        // Cells 2 to 5 cut the upper bands of the left half at v3 (0.25), and cells 6 to 9 cut
        // those of the right half at v5 (0.75).
        cells[2] = new CurveSegment(v1, h2, v3, h4);
        cells[3] = new CurveSegment(v3, h2, v4, h4);
        cells[4] = new CurveSegment(v2, h4, v3, h6);
        cells[5] = new CurveSegment(v3, h4, v4, h7);
        cells[6] = new CurveSegment(v4, h3, v5, h5);
        cells[7] = new CurveSegment(v4, h5, v5, h8);
        cells[8] = new CurveSegment(v5, h3, v7, h5);
        cells[9] = new CurveSegment(v5, h5, v8, h9);
    }
}
