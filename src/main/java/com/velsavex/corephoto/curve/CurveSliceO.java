/*
 * Lays out fourteen cells in three columns along the false-flagged points at 0, 0.333, 0.666 and
 * 1. The outer columns are cut every 0.2 into five cells and the middle one every 0.25 into four.
 * h1 at 0 and h13 at 1 are shared by all columns. Each column keeps its own cut points, so h2 and
 * h4 at 0.2, and likewise h5/h6, h8/h9 and h11/h12, are separate objects.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceO extends CurveBase {
    public CurveSliceO() {
        super(14);
        nodes = new CurvePoint[17];

        CurvePoint h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, h11, h12, h13;
        CurvePoint v1, v2, v3, v4;
        h1 = new CurvePoint(0f, true);
        h2 = new CurvePoint(0.2f, true);
        h4 = new CurvePoint(0.2f, true);
        h3 = new CurvePoint(0.25f, true);
        h5 = new CurvePoint(0.4f, true);
        h6 = new CurvePoint(0.4f, true);
        h7 = new CurvePoint(0.5f, true);
        h8 = new CurvePoint(0.6f, true);
        h9 = new CurvePoint(0.6f, true);
        h10 = new CurvePoint(0.75f, true);
        h11 = new CurvePoint(0.8f, true);
        h12 = new CurvePoint(0.8f, true);
        h13 = new CurvePoint(1f, true);


        v1 = new CurvePoint(0, false);
        v2 = new CurvePoint(0.333f, false);
        v3 = new CurvePoint(0.666f, false);
        v4 = new CurvePoint(1f, false);

        // Nodes follow declaration order, so h4 comes before h3.
        copyNodes(nodes, h1, h2, h4, h3, h5, h6, h7, h8, h9, h10, h11, h12, h13, v1, v2, v3, v4);


        setNeighbors(h1, ORIGIN, UNIT);
        // h1 has one child per column: h2 on the left, h4 on the right and h3 in the middle.
        setChildren(h1, h2, h4, h3);

        // h2 borders only left-column cells, so its neighbors end at v2; right-column cuts such as
        // h4 start at v3 instead.
        setNeighbors(h2, ORIGIN, v2);
        setChildren(h2, h5);
        setSiblings(h2, h1);

        setNeighbors(h4, v3, UNIT);
        setChildren(h4, h6);
        setSiblings(h4, h1);

        setNeighbors(h3, v2, v3);
        setChildren(h3, h7);
        setSiblings(h3, h1);

        setNeighbors(h5, ORIGIN, v2);
        setChildren(h5, h8);
        setSiblings(h5, h2);

        setNeighbors(h6, v3, UNIT);
        setChildren(h6, h9);
        setSiblings(h6, h4);

        setNeighbors(h7, v2, v3);
        setChildren(h7, h10);
        setSiblings(h7, h3);

        setNeighbors(h8, v1, v2);
        setChildren(h8, h11);
        setSiblings(h8, h5);

        setNeighbors(h9, v3, UNIT);
        setChildren(h9, h12);
        setSiblings(h9, h6);

        setNeighbors(h10, v2, v3);
        setChildren(h10, h13);
        setSiblings(h10, h7);

        setNeighbors(h11, ORIGIN, v2);
        setChildren(h11, h13);
        setSiblings(h11, h8);

        setNeighbors(h12, v3, UNIT);
        setChildren(h12, h13);
        setSiblings(h12, h9);

        setNeighbors(h13, ORIGIN, UNIT);
        // h13 closes the last cell of each column, whose opening points h10, h11 and h12 are its
        // siblings.
        setSiblings(h13, h10, h11, h12);

        // The false-flagged points all take ORIGIN and UNIT because each column covers the full
        // range of the true-flagged points.
        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, v2);

        setNeighbors(v2, ORIGIN, UNIT);
        setChildren(v2, v3);
        setSiblings(v2, v1);

        setNeighbors(v3, ORIGIN, UNIT);
        setChildren(v3, v4);
        setSiblings(v3, v2);

        setNeighbors(v4, ORIGIN, UNIT);
        setSiblings(v4, v3);


        cells[0] = new CurveSegment(v1, h1, v2, h2);
        cells[1] = new CurveSegment(v2, h1, v3, h3);
        cells[2] = new CurveSegment(v3, h1, v4, h4);

        cells[3] = new CurveSegment(v1, h2, v2, h5);
        cells[4] = new CurveSegment(v2, h3, v3, h7);
        cells[5] = new CurveSegment(v3, h4, v4, h6);

        cells[6] = new CurveSegment(v1, h5, v2, h8);
        cells[7] = new CurveSegment(v2, h7, v3, h10);
        cells[8] = new CurveSegment(v3, h6, v4, h9);

        // The left column ends with cells 9 and 10, the middle with cell 11, and the right with
        // cells 12 and 13; 5 + 4 + 5 = 14 cells, matching super(14).
        cells[9] = new CurveSegment(v1, h8, v2, h11);
        cells[10] = new CurveSegment(v1, h11, v2, h13);
        cells[11] = new CurveSegment(v2, h10, v3, h13);
        cells[12] = new CurveSegment(v3, h9, v4, h12);
        cells[13] = new CurveSegment(v3, h12, v4, h13);
    }
}
