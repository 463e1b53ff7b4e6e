/*
 * Builds the six-cell layout its class comment names: a top band to 0.333 with columns at 0.333
 * and 0.666, a full-width middle band to 0.666, and a bottom band split at 0.5. Horizontal and
 * vertical points get literal positions. They are linked with setNeighbors, setChildren and
 * setSiblings, copied into nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

/** Three cells in a row, one full-width cell, then two cells in a row. */
public class Curve6Slice7 extends CurveBase {

    public Curve6Slice7() {
        super(6);

        // Sixteen slots match the seven horizontal and nine vertical points passed to copyNodes.
        nodes = new CurvePoint[16];
        // horizontal points
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.0f, true);
        CurvePoint h3 = new CurvePoint(0.333f, true);
        CurvePoint h4 = new CurvePoint(0.666f, true);
        CurvePoint h5 = new CurvePoint(1.0f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);

        // vertical points
        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(0.0f, false);
        CurvePoint v3 = new CurvePoint(0.333f, false);
        CurvePoint v4 = new CurvePoint(0.5f, false);
        CurvePoint v5 = new CurvePoint(0.666f, false);
        CurvePoint v6 = new CurvePoint(1.0f, false);
        CurvePoint v7 = new CurvePoint(1.0f, false);
        CurvePoint v8 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v3);
        setChildren(h0, h3);

        setNeighbors(h1, v3, v5);
        setChildren(h1, h3);

        setNeighbors(h2, v5, v6);
        setChildren(h2, h3);

        setNeighbors(h3, ORIGIN, UNIT);
        setChildren(h3, h4);
        setSiblings(h3, h0, h1, h2);

        // h4 is both the middle band's end edge and the bottom band's start edge, so its children
        // are the two bottom edges h5 and h6, one per bottom cell.
        setNeighbors(h4, ORIGIN, UNIT);
        setChildren(h4, h5, h6);
        setSiblings(h4, h3);

        setNeighbors(h5, v2, v4);
        setSiblings(h5, h4);

        setNeighbors(h6, v4, v8);
        setSiblings(h6, h4);

        setNeighbors(v0, h0, h3);
        setChildren(v0, v3);

        setNeighbors(v1, h3, h4);
        setChildren(v1, v7);

        setNeighbors(v2, h4, h5);
        setChildren(v2, v4);

        setNeighbors(v3, ORIGIN, h3);
        setChildren(v3, v5);
        setSiblings(v3, v0);

        // v4 at 0.5 splits only the bottom band, so it runs from h4 to UNIT and sits in the chain
        // between v2 and v8.
        setNeighbors(v4, h4, UNIT);
        setChildren(v4, v8);
        setSiblings(v4, v2);

        setNeighbors(v5, ORIGIN, h3);
        setChildren(v5, v6);
        setSiblings(v5, v3);

        setNeighbors(v6, h2, h3);
        setSiblings(v6, v5);

        setNeighbors(v7, h3, h4);
        setSiblings(v7, v1);

        setNeighbors(v8, h4, h6);
        setSiblings(v8, v4);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, v0, v1, v2, v3, v4, v5, v6, v7, v8);

        // segments
        cells[0] = new CurveSegment(v0, h0, v3, h3);
        cells[1] = new CurveSegment(v3, h1, v5, h3);
        cells[2] = new CurveSegment(v5, h2, v6, h3);
        // cells[3] spans v1 to v7 (0 to 1) between h3 and h4 (0.333 to 0.666), the full-width
        // middle cell.
        cells[3] = new CurveSegment(v1, h3, v7, h4);
        cells[4] = new CurveSegment(v2, h4, v4, h5);
        cells[5] = new CurveSegment(v4, h4, v8, h6);
    }
}
