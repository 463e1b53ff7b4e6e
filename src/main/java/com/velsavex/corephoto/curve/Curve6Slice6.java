/*
 * Builds a six-cell layout of three columns split at 0.333 and 0.666. The left column is stacked
 * in three rows, the middle column is one full-height cell, and the right column has two rows
 * split at 0.5. Points are created at literal positions, linked with setNeighbors, setChildren and
 * setSiblings, copied into nodes and grouped into CurveSegment cells.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice6 extends CurveBase {

    public Curve6Slice6() {
        super(6);
        // Sixteen slots match the nine horizontal and seven vertical points passed to copyNodes.
        nodes = new CurvePoint[16];
        CurvePoint h1, h2, h3, h4, h5, h6, h7, h8, h9;
        CurvePoint v1, v2, v3, v4, v5, v6, v7;
        h1 = new CurvePoint(0f, true);
        h2 = new CurvePoint(0f, true);
        h3 = new CurvePoint(0f, true);
        h4 = new CurvePoint(0.333f, true);
        h5 = new CurvePoint(0.5f, true);
        h6 = new CurvePoint(0.666f, true);
        h7 = new CurvePoint(1f, true);
        h8 = new CurvePoint(1f, true);
        h9 = new CurvePoint(1f, true);

        v1 = new CurvePoint(0, false);
        v2 = new CurvePoint(0f, false);
        v3 = new CurvePoint(0f, false);
        v4 = new CurvePoint(0.333f, false);
        v5 = new CurvePoint(0.666f, false);
        v6 = new CurvePoint(1f, false);
        v7 = new CurvePoint(1f, false);


        setNeighbors(h1, v1, v4);
        setChildren(h1, h4);

        setNeighbors(h2, v4, v5);
        setChildren(h2, h8);

        setNeighbors(h3, v5, v6);
        setChildren(h3, h5);

        // h4 and h6 run from the left edge only as far as v4, and h5 runs from v5 to the right
        // edge. Each therefore takes ORIGIN or UNIT on one side and a vertical divider on the
        // other.
        setNeighbors(h4, ORIGIN, v4);
        setChildren(h4, h6);
        setSiblings(h4, h1);

        setNeighbors(h5, v5, UNIT);
        setChildren(h5, h9);
        setSiblings(h5, h3);

        setNeighbors(h6, ORIGIN, v4);
        setChildren(h6, h7);
        setSiblings(h6, h4);

        setNeighbors(h7, v3, v4);
        setSiblings(h7, h6);

        setNeighbors(h8, v4, v5);
        setSiblings(h8, h2);

        setNeighbors(h9, v5, v7);
        setSiblings(h9, h5);

        setNeighbors(v1, h1, h4);
        setChildren(v1, v4);

        setNeighbors(v2, h4, h6);
        setChildren(v2, v4);

        setNeighbors(v3, h6, h7);
        setChildren(v3, v4);

        // v4 and v5 run the full height. v4 has the three left-column edges v1, v2 and v3 as
        // siblings, and v5 has v6 and v7 as children, the right edges of the two right-column
        // cells.
        setNeighbors(v4, ORIGIN, UNIT);
        setChildren(v4, v5);
        setSiblings(v4, v1, v2, v3);

        setNeighbors(v5, ORIGIN, UNIT);
        setSiblings(v5, v4);
        setChildren(v5, v6, v7);

        setNeighbors(v6, h3, h5);
        setSiblings(v6, v5);

        setNeighbors(v7, h5, h9);
        setSiblings(v7, v5);
        copyNodes(nodes, h1, h2, h3, h4, h5, h6, h7, h8, h9, v1, v2, v3, v4, v5, v6, v7);

        cells[0] = new CurveSegment(v1, h1, v4, h4);
        cells[1] = new CurveSegment(v2, h4, v4, h6);
        cells[2] = new CurveSegment(v3, h6, v4, h7);
        cells[3] = new CurveSegment(v4, h2, v5, h8);
        cells[4] = new CurveSegment(v5, h3, v6, h5);
        cells[5] = new CurveSegment(v5, h5, v7, h9);
    }

}
