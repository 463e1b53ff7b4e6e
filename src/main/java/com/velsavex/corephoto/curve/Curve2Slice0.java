/*
 * Builds two staggered cells: cells[0] spans false-flagged 0 to 0.8 and true-flagged 0 to 0.5, and
 * cells[1] spans 0.2 to 1.0 and 0.5 to 1.0. h1 is their shared edge, so it alone among the
 * true-flagged points gets ORIGIN and UNIT.
 */
package com.velsavex.corephoto.curve;

/**
 * Curve layout of two cells.
 */
public class Curve2Slice0 extends CurveBase {

    public Curve2Slice0() {
        super(2);
        nodes = new CurvePoint[7];

        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0.5f, true);
        CurvePoint h2 = new CurvePoint(1f, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0.2f, false);
        CurvePoint v2 = new CurvePoint(0.8f, false);
        CurvePoint v3 = new CurvePoint(1f, false);

        setNeighbors(h0, v0, v2);
        setChildren(h0, new CurvePoint[]{h1});

        setNeighbors(h1, ORIGIN, UNIT);
        setSiblings(h1, new CurvePoint[]{h0});
        setChildren(h1, new CurvePoint[]{h2});

        setNeighbors(h2, v1, v3);
        setSiblings(h2, new CurvePoint[]{h1});

        // v0 and v2 bound only cells[0], so their neighbors are h0 and h1; v1 and v3 do the same
        // for cells[1] with h1 and h2.
        setNeighbors(v0, h0, h1);
        setChildren(v0, new CurvePoint[]{v2});

        setNeighbors(v1, h1, h2);
        setChildren(v1, new CurvePoint[]{v3});

        setNeighbors(v2, h0, h1);
        setSiblings(v2, new CurvePoint[]{v0});

        setNeighbors(v3, h1, h2);
        setSiblings(v3, new CurvePoint[]{v1});

        copyNodes(nodes, new CurvePoint[]{v0, v1, v2, v3, h0, h1, h2});

        cells[0] = new CurveSegment(v0, h0, v2, h1);
        cells[1] = new CurveSegment(v1, h1, v3, h2);
    }
}
