/*
 * Cuts the false-flag range into thirds at 0.333 and 0.666. The first third is one cell over
 * true-flag 0 to 1, and the other two thirds are halved at true-flag 0.5. Twelve points are
 * linked, copied into nodes and grouped into five cells.
 */
package com.velsavex.corephoto.curve;

/**
 * Alternative curve layout of five cells.
 */
public class Curve5Slice3 extends CurveBase {

    public Curve5Slice3() {
        super(5);
        nodes = new CurvePoint[12];

        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0f, true);
        CurvePoint h2 = new CurvePoint(0f, true);
        CurvePoint h3 = new CurvePoint(0.5f, true);
        CurvePoint h4 = new CurvePoint(1, true);
        CurvePoint h5 = new CurvePoint(1, true);
        CurvePoint h6 = new CurvePoint(1, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0.333f, false);
        CurvePoint v2 = new CurvePoint(0.666f, false);
        CurvePoint v3 = new CurvePoint(1, false);
        CurvePoint v4 = new CurvePoint(1, false);

        setNeighbors(h0, v0, v1);
        setChildren(h0, new CurvePoint[]{h4});

        setNeighbors(h1, v1, v2);
        setChildren(h1, new CurvePoint[]{h3});

        setNeighbors(h2, v2, v3);
        setChildren(h2, new CurvePoint[]{h3});

        // h3 runs from v1 to UNIT, false-flag 0.333 to 1, so one point is the 0.5 edge of cells 1
        // to 4.
        setNeighbors(h3, v1, UNIT);
        setChildren(h3, new CurvePoint[]{h5, h6});
        setSiblings(h3, new CurvePoint[]{h1, h2});

        setNeighbors(h4, v0, v1);
        setSiblings(h4, new CurvePoint[]{h0});

        setNeighbors(h5, v1, v2);
        setSiblings(h5, new CurvePoint[]{h3});

        setNeighbors(h6, v2, v4);
        setSiblings(h6, new CurvePoint[]{h3});

        setNeighbors(v0, h0, h4);
        setChildren(v0, new CurvePoint[]{v1});

        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, new CurvePoint[]{v2});
        setSiblings(v1, new CurvePoint[]{v0});

        setNeighbors(v2, ORIGIN, UNIT);
        // v2 closes cells 1 and 2 and opens cells 3 and 4 through its children v3 and v4.
        setChildren(v2, new CurvePoint[]{v3, v4});
        setSiblings(v2, new CurvePoint[]{v1});

        setNeighbors(v3, h2, h3);
        setSiblings(v3, new CurvePoint[]{v2});

        setNeighbors(v4, h3, h6);
        setSiblings(v4, new CurvePoint[]{v2});

        copyNodes(nodes, new CurvePoint[]{h0, h1, h2, h3, h4, h5, h6, v0, v1, v2, v3, v4});

        // Cell 0 spans false-flag 0 to 0.333 and true-flag 0 to 1.
        cells[0] = new CurveSegment(v0, h0, v1, h4);
        cells[1] = new CurveSegment(v1, h1, v2, h3);
        cells[2] = new CurveSegment(v1, h3, v2, h5);

        cells[3] = new CurveSegment(v2, h2, v3, h3);
        cells[4] = new CurveSegment(v2, h3, v4, h6);
    }
}
