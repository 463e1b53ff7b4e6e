/*
 * Builds three cells that split the false-flag range into thirds. Each cell's true-flag range is a
 * 0.8-wide window that moves up 0.1 per cell: 0 to 0.8, 0.1 to 0.9 and 0.2 to 1. The four
 * false-flag points are chained in order and all bounded by ORIGIN and UNIT. Each true-flag pair
 * links its low point to its high partner as child and sibling and is bounded by the third it
 * belongs to.
 */
package com.velsavex.corephoto.curve;

/** Three side-by-side cells, each bounded by its own pair of h-lines. */
public class Curve3Slice6 extends CurveBase {

    public Curve3Slice6() {
        super(3);

        nodes = new CurvePoint[10];
        final CurvePoint h0 = new CurvePoint(0.0f, true);
        final CurvePoint h1 = new CurvePoint(0.1f, true);
        final CurvePoint h2 = new CurvePoint(0.2f, true);
        final CurvePoint h3 = new CurvePoint(0.8f, true);
        final CurvePoint h4 = new CurvePoint(0.9f, true);
        final CurvePoint h5 = new CurvePoint(1.0f, true);

        final CurvePoint v0 = new CurvePoint(0.0f, false);
        final CurvePoint v1 = new CurvePoint(0.333f, false);
        final CurvePoint v2 = new CurvePoint(0.666f, false);
        final CurvePoint v3 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v1);
        setChildren(h0, h3);

        setNeighbors(h1, v1, v2);
        setChildren(h1, h4);

        setNeighbors(h2, v2, v3);
        setChildren(h2, h5);

        setNeighbors(h3, v0, v1);
        setSiblings(h3, h0);

        setNeighbors(h4, v1, v2);
        setSiblings(h4, h1);

        setNeighbors(h5, v2, v3);
        setSiblings(h5, h2);

        setNeighbors(v0, ORIGIN, UNIT);
        setChildren(v0, v1);

        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, v2);
        setSiblings(v1, v0);

        setNeighbors(v2, ORIGIN, UNIT);
        setChildren(v2, v3);
        setSiblings(v2, v1);

        setNeighbors(v3, ORIGIN, UNIT);
        setSiblings(v3, v2);

        copyNodes(nodes, v0, v1, v2, v3, h0, h1, h2, h3, h4, h5);

        cells[0] = new CurveSegment(v0, h0, v1, h3);
        cells[1] = new CurveSegment(v1, h1, v2, h4);
        cells[2] = new CurveSegment(v2, h2, v3, h5);
    }
}
