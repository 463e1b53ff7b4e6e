/*
 * Splits the false-flag range at 0.5. The lower half holds two cells cut at true-flag 0.5, and the
 * upper half holds three cells cut at 0.333 and 0.666. The constructor links the points, copies
 * all thirteen into nodes and builds cells 0 to 4 from them.
 */
package com.velsavex.corephoto.curve;

/**
 * Curve layout of five cells.
 */
public class Curve5Slice2 extends CurveBase {

    public Curve5Slice2() {
        super(5);
        nodes = new CurvePoint[13];

        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0, true);
        CurvePoint h2 = new CurvePoint(0.333f, true);
        CurvePoint h3 = new CurvePoint(0.5f, true);
        CurvePoint h4 = new CurvePoint(0.666f, true);
        CurvePoint h5 = new CurvePoint(1.0f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0, false);
        CurvePoint v2 = new CurvePoint(0.5f, false);
        CurvePoint v3 = new CurvePoint(1.0f, false);
        CurvePoint v4 = new CurvePoint(1.0f, false);
        CurvePoint v5 = new CurvePoint(1.0f, false);

        // h0 runs from v0 to v2, false-flag 0 to 0.5, which is the extent of cell 0.
        setNeighbors(h0, v0, v2);
        setChildren(h0, new CurvePoint[]{h3});

        setNeighbors(h1, v2, v3);
        setChildren(h1, new CurvePoint[]{h2});

        setNeighbors(h2, v2, UNIT);
        setChildren(h2, new CurvePoint[]{h4});
        setSiblings(h2, new CurvePoint[]{h1});

        setNeighbors(h3, ORIGIN, v2);
        setChildren(h3, new CurvePoint[]{h5});
        setSiblings(h3, new CurvePoint[]{h0});

        setNeighbors(h4, v2, UNIT);
        setChildren(h4, new CurvePoint[]{h6});
        setSiblings(h4, new CurvePoint[]{h2});

        setNeighbors(h5, v1, v2);
        setSiblings(h5, new CurvePoint[]{h3});

        setNeighbors(h6, v2, v5);
        setSiblings(h6, new CurvePoint[]{h4});

        setNeighbors(v0, h0, h3);
        setChildren(v0, new CurvePoint[]{v2});

        setNeighbors(v1, h3, h5);
        setChildren(v1, new CurvePoint[]{v2});

        setNeighbors(v2, ORIGIN, UNIT);
        // v2 closes cells 0 and 1 and opens cells 2 to 4, which is why it has two siblings and
        // three children.
        setChildren(v2, new CurvePoint[]{v3, v4, v5});
        setSiblings(v2, new CurvePoint[]{v0, v1});

        setNeighbors(v3, h1, h2);
        setSiblings(v3, new CurvePoint[]{v2});

        setNeighbors(v4, h2, h4);
        setSiblings(v4, new CurvePoint[]{v2});

        setNeighbors(v5, h4, h6);
        setSiblings(v5, new CurvePoint[]{v2});

        copyNodes(nodes, new CurvePoint[]{h0, h1, h2, h3, h4, h5, h6, v0, v1, v2, v3, v4, v5});

        // The order is lower false-flag, lower true-flag, upper false-flag, upper true-flag, so
        // cell 0 covers false-flag 0 to 0.5 and true-flag 0 to 0.5.
        cells[0] = new CurveSegment(v0, h0, v2, h3);
        cells[1] = new CurveSegment(v1, h3, v2, h5);
        cells[2] = new CurveSegment(v2, h1, v3, h2);
        cells[3] = new CurveSegment(v2, h2, v4, h4);
        cells[4] = new CurveSegment(v2, h4, v5, h6);
    }
}
