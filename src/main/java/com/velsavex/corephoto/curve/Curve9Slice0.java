/*
 * Builds a nine-cell layout from twelve points: columns along the false-flagged axis run 0 to
 * 0.25, 0.25 to 0.75 and 0.75 to 1, and the two outer columns are cut into quarters on the
 * true-flagged axis. Points are linked with setNeighbors, setChildren and setSiblings, stored in
 * nodes by copyNodes and then passed as bounds to the cells, so each cell shares point objects
 * with the graph.
 */
package com.velsavex.corephoto.curve;

/**
 * Curve layout of nine cells: four in the first column, one in the middle
 * and four in the last column.
 */
public class Curve9Slice0 extends CurveBase {

    public Curve9Slice0() {
        // cells is filled at indexes 0 to 8 below and is not created here, so it must already hold
        // at least nine slots.
        super(9);
        nodes = new CurvePoint[12];

        // h0 and h7 are the full-width 0 and 1 edges. h1, h3 and h5 cut the first column and h2,
        // h4 and h6 the last, each pair sharing a value.
        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0.25f, true);
        CurvePoint h2 = new CurvePoint(0.25f, true);
        CurvePoint h3 = new CurvePoint(0.5f, true);
        CurvePoint h4 = new CurvePoint(0.5f, true);
        CurvePoint h5 = new CurvePoint(0.75f, true);
        CurvePoint h6 = new CurvePoint(0.75f, true);
        CurvePoint h7 = new CurvePoint(1.0f, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0.25f, false);
        CurvePoint v2 = new CurvePoint(0.75f, false);
        CurvePoint v3 = new CurvePoint(1.0f, false);

        // h0 has two children because both outer columns start at it. h7 likewise gets two
        // siblings, h5 and h6.
        setNeighbors(h0, v0, v3);
        setChildren(h0, new CurvePoint[]{h1, h2});

        // Each cut spans only its own column, e.g. h1 from v0 to v1 (0 to 0.25) and h2 from v2 to
        // v3 (0.75 to 1). The middle column has no cut.
        setNeighbors(h1, v0, v1);
        setChildren(h1, new CurvePoint[]{h3});
        setSiblings(h1, new CurvePoint[]{h0});

        setNeighbors(h2, v2, v3);
        setChildren(h2, new CurvePoint[]{h4});
        setSiblings(h2, new CurvePoint[]{h0});

        setNeighbors(h3, v0, v1);
        setChildren(h3, new CurvePoint[]{h5});
        setSiblings(h3, new CurvePoint[]{h1});

        setNeighbors(h4, v2, v3);
        setChildren(h4, new CurvePoint[]{h6});
        setSiblings(h4, new CurvePoint[]{h2});

        setNeighbors(h5, v0, v1);
        setChildren(h5, new CurvePoint[]{h7});
        setSiblings(h5, new CurvePoint[]{h3});

        setNeighbors(h6, v2, v3);
        setChildren(h6, new CurvePoint[]{h7});
        setSiblings(h6, new CurvePoint[]{h4});

        setNeighbors(h7, v0, v3);
        setSiblings(h7, new CurvePoint[]{h5, h6});

        // Every false-flagged point spans h0 to h7 because no column stops short, and together
        // they chain 0, 0.25, 0.75, 1.
        setNeighbors(v0, h0, h7);
        setChildren(v0, new CurvePoint[]{v1});

        setNeighbors(v1, h0, h7);
        setChildren(v1, new CurvePoint[]{v2});
        setSiblings(v1, new CurvePoint[]{v0});

        setNeighbors(v2, h0, h7);
        setChildren(v2, new CurvePoint[]{v3});
        setSiblings(v2, new CurvePoint[]{v1});

        setNeighbors(v3, h0, h7);
        setSiblings(v3, new CurvePoint[]{v2});

        copyNodes(nodes, new CurvePoint[]{h0, h1, h2, h3, h4, h5, h6, h7, v0, v1, v2, v3});


        // cells[1] = (v0, h1, v1, h3) covers 0 to 0.25 by 0.25 to 0.5. cells[4] takes the whole
        // 0.25 to 0.75 column from h0 to h7.
        cells[0] = new CurveSegment(v0, h0, v1, h1);
        cells[1] = new CurveSegment(v0, h1, v1, h3);
        cells[2] = new CurveSegment(v0, h3, v1, h5);
        cells[3] = new CurveSegment(v0, h5, v1, h7);

        cells[4] = new CurveSegment(v1, h0, v2, h7);

        cells[5] = new CurveSegment(v2, h0, v3, h2);
        cells[6] = new CurveSegment(v2, h2, v3, h4);
        cells[7] = new CurveSegment(v2, h4, v3, h6);
        cells[8] = new CurveSegment(v2, h6, v3, h7);
    }
}
