/*
 * Stacks two full-width cells over true-flag 0 to 0.333 and 0.333 to 0.666, then splits true-flag
 * 0.666 to 1 at false-flag 0.5 into cells[2] and cells[3]. The twelve points are linked with
 * bounding points, lower same-flag siblings and higher children, and all go into a twelve-slot
 * nodes array.
 */
package com.velsavex.corephoto.curve;

/**
 * Curve layout of four cells.
 */
public class Curve4Slice2 extends CurveBase {

    public Curve4Slice2() {
        super(4);
        nodes = new CurvePoint[12];

        CurvePoint h0 = new CurvePoint(0, true);
        CurvePoint h1 = new CurvePoint(0.333f, true);
        CurvePoint h2 = new CurvePoint(0.666f, true);
        CurvePoint h3 = new CurvePoint(1.0f, true);
        CurvePoint h4 = new CurvePoint(1.0f, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0, false);
        CurvePoint v2 = new CurvePoint(0, false);
        CurvePoint v3 = new CurvePoint(0.5f, false);
        CurvePoint v4 = new CurvePoint(1.0f, false);
        CurvePoint v5 = new CurvePoint(1.0f, false);
        CurvePoint v6 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v4);
        setChildren(h0, new CurvePoint[]{h1});

        setNeighbors(h1, ORIGIN, UNIT);
        setChildren(h1, new CurvePoint[]{h2});
        setSiblings(h1, new CurvePoint[]{h0});

        setNeighbors(h2, ORIGIN, UNIT);
        // h2 opens both top cells, so it has two children at 1: h3 for cells[2] and h4 for
        // cells[3].
        setChildren(h2, new CurvePoint[]{h3, h4});
        setSiblings(h2, new CurvePoint[]{h1});

        setNeighbors(h3, v2, v3);
        setSiblings(h3, new CurvePoint[]{h2});

        setNeighbors(h4, v3, v6);
        setSiblings(h4, new CurvePoint[]{h2});

        setNeighbors(v0, h0, h1);
        setChildren(v0, new CurvePoint[]{v4});

        setNeighbors(v1, h1, h2);
        setChildren(v1, new CurvePoint[]{v5});

        setNeighbors(v2, h2, h3);
        setChildren(v2, new CurvePoint[]{v3});

        // v3 at 0.5 is bounded by h2 and UNIT because it only divides the top strip, closing
        // cells[2] and opening cells[3].
        setNeighbors(v3, h2, UNIT);
        setChildren(v3, new CurvePoint[]{v6});
        setSiblings(v3, new CurvePoint[]{v2});

        setNeighbors(v4, h0, h1);
        setSiblings(v4, new CurvePoint[]{v0});

        setNeighbors(v5, h1, h2);
        setSiblings(v5, new CurvePoint[]{v1});

        setNeighbors(v6, h2, h4);
        setSiblings(v6, new CurvePoint[]{v3});

        copyNodes(nodes, new CurvePoint[]{h0, h1, h2, h3, h4, v0, v1, v2, v3, v4, v5, v6});

        cells[0] = new CurveSegment(v0, h0, v4, h1);
        cells[1] = new CurveSegment(v1, h1, v5, h2);
        cells[2] = new CurveSegment(v2, h2, v3, h3);
        cells[3] = new CurveSegment(v3, h2, v6, h4);

    }
}
