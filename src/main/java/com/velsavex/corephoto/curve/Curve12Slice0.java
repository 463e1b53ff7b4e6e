/*
 * Builds twelve cells from seven true-flagged points at 0, 0.166, 0.333, 0.5, 0.666, 0.833 and 1
 * and six false-flagged points at 0, 0.25, 0.5, 0.75, 0.75 and 1. The constructor stores the 13
 * points with copyNodes first, then sets neighbors, children and siblings and fills cells 0 to 11.
 * Each CurveSegment takes a low false, low true, high false and high true point, and the cells
 * cover 0 to 1 on both flags without gaps.
 */
package com.velsavex.corephoto.curve;

/**
 * Curve layout of twelve cells.
 */
public class Curve12Slice0 extends CurveBase {

    public Curve12Slice0() {
        super(12);
        nodes = new CurvePoint[13];

        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0.166f, true);
        CurvePoint h2 = new CurvePoint(0.333f, true);
        // 3 / 6f is float division and gives exactly 0.5; with two int operands the result would
        // be 0.
        CurvePoint h3 = new CurvePoint(3 / 6f, true);
        CurvePoint h4 = new CurvePoint(0.666f, true);
        CurvePoint h5 = new CurvePoint(0.833f, true);
        CurvePoint h6 = new CurvePoint(1, true);

        CurvePoint v0 = new CurvePoint(0, false);
        // The float literals in the divisor make 1 / 4f, 2 / 4f and 3 / 4f evaluate to 0.25, 0.5
        // and 0.75.
        CurvePoint v1 = new CurvePoint(1 / 4f, false);
        CurvePoint v2 = new CurvePoint(2 / 4f, false);
        CurvePoint v3 = new CurvePoint(3 / 4f, false);
        // v4 repeats v3's 0.75 but is a separate point: v3 bounds cells 2 and 3 (true 0–0.333,
        // ORIGIN to h2) and v4 bounds cells 10 and 11 (true 0.666–1, h4 to UNIT).
        CurvePoint v4 = new CurvePoint(3 / 4f, false);
        CurvePoint v5 = new CurvePoint(1, false);

        copyNodes(nodes, new CurvePoint[]{h0, h1, h2, h3, h4, h5, h6, v0, v1, v2, v3, v4, v5});

        setNeighbors(h0, ORIGIN, UNIT);
        setChildren(h0, new CurvePoint[]{h1});

        // h1 only crosses false 0–0.5 in cells 0 and 1, hence ORIGIN and v2; h5 does the same for
        // cells 8 and 9.
        setNeighbors(h1, ORIGIN, v2);
        setChildren(h1, new CurvePoint[]{h2});
        setSiblings(h1, new CurvePoint[]{h0});

        setNeighbors(h2, ORIGIN, UNIT);
        setChildren(h2, new CurvePoint[]{h3});
        setSiblings(h2, new CurvePoint[]{h1});

        setNeighbors(h3, v2, v5);
        setChildren(h3, new CurvePoint[]{h4});
        setSiblings(h3, new CurvePoint[]{h2});

        setNeighbors(h4, ORIGIN, UNIT);
        setChildren(h4, new CurvePoint[]{h5});
        setSiblings(h4, new CurvePoint[]{h3});

        setNeighbors(h5, ORIGIN, v2);
        setChildren(h5, new CurvePoint[]{h6});
        setSiblings(h5, new CurvePoint[]{h4});

        setNeighbors(h6, ORIGIN, UNIT);
        setSiblings(h6, new CurvePoint[]{h5});

        setNeighbors(v0, ORIGIN, UNIT);
        setChildren(v0, new CurvePoint[]{v1});

        setNeighbors(v1, h2, h4);
        setChildren(v1, new CurvePoint[]{v2});
        setSiblings(v1, new CurvePoint[]{v0});

        setNeighbors(v2, ORIGIN, UNIT);
        // v2 is the lower false bound of cell 2 (up to v3) and cell 10 (up to v4), so it has two
        // children.
        setChildren(v2, new CurvePoint[]{v3, v4});
        setSiblings(v2, new CurvePoint[]{v1});

        setNeighbors(v3, ORIGIN, h2);
        setChildren(v3, new CurvePoint[]{v5});
        setSiblings(v3, new CurvePoint[]{v2});

        setNeighbors(v4, h4, UNIT);
        setChildren(v4, new CurvePoint[]{v5});
        setSiblings(v4, new CurvePoint[]{v2});

        setNeighbors(v5, ORIGIN, UNIT);
        // v5 is reached from both v3 and v4, so both are its siblings.
        setSiblings(v5, new CurvePoint[]{v4, v3});


        // Cells 0 and 1 stack along true within false 0–0.5, while cells 2 and 3 each run true
        // 0–0.333.
        cells[0] = new CurveSegment(v0, h0, v2, h1);
        cells[1] = new CurveSegment(v0, h1, v2, h2);

        cells[2] = new CurveSegment(v2, h0, v3, h2);

        cells[3] = new CurveSegment(v3, h0, v5, h2);

        cells[4] = new CurveSegment(v0, h2, v1, h4);
        cells[5] = new CurveSegment(v1, h2, v2, h4);

        // Cells 6 and 7 split true 0.333–0.666 at h3 (0.5) over false 0.5–1, while cells 4 and 5
        // split false at v1 instead.
        cells[6] = new CurveSegment(v2, h2, v5, h3);
        cells[7] = new CurveSegment(v2, h3, v5, h4);

        cells[8] = new CurveSegment(v0, h4, v2, h5);
        cells[9] = new CurveSegment(v0, h5, v2, h6);

        cells[10] = new CurveSegment(v2, h4, v4, h6);
        cells[11] = new CurveSegment(v4, h4, v5, h6);


    }
}
