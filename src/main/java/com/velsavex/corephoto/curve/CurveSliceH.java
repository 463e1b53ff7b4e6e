/*
 * Builds the five cells from six true-flagged and seven false-flagged points. h0 to h3 each open
 * one of the four narrow cells at 0, and all four meet h4 at 0.5. The narrow cells are cut at
 * 0.25, 0.5 and 0.75 by v2 to v4, while the wide cell runs from v1 to v6 between h4 and h5.
 */
package com.velsavex.corephoto.curve;

/** Four cells in a row above one full-width cell. */
public class CurveSliceH extends CurveBase {

    public CurveSliceH() {
        super(5);

        nodes = new CurvePoint[13];
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.0f, true);
        CurvePoint h3 = new CurvePoint(0.0f, true);
        CurvePoint h4 = new CurvePoint(0.5f, true);
        CurvePoint h5 = new CurvePoint(1.0f, true);

        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(0.25f, false);
        CurvePoint v3 = new CurvePoint(0.50f, false);
        CurvePoint v4 = new CurvePoint(0.75f, false);
        CurvePoint v5 = new CurvePoint(1.0f, false);
        CurvePoint v6 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v2);
        setChildren(h0, h4);

        setNeighbors(h1, v2, v3);
        setChildren(h1, h4);

        setNeighbors(h2, v3, v4);
        setChildren(h2, h4);

        setNeighbors(h3, v4, v5);
        setChildren(h3, h4);

        setNeighbors(h4, ORIGIN, UNIT);
        setChildren(h4, h5);
        // h4 is the only true-flagged point used by all five cells, so it lists every opening
        // point as a sibling.
        setSiblings(h4, h0, h1, h2, h3);

        // h5 closes only the wide cell, whose false-flagged edges are v1 and v6.
        setNeighbors(h5, v1, v6);
        setSiblings(h5, h4);

        setNeighbors(v0, h0, h4);
        setChildren(v0, v2);

        setNeighbors(v1, h4, h5);
        setChildren(v1, v6);

        // v2 to v5 bound only narrow cells, all of which lie below h4, so their neighbors stop at
        // h4.
        setNeighbors(v2, ORIGIN, h4);
        setChildren(v2, v3);
        setSiblings(v2, v0);

        setNeighbors(v3, ORIGIN, h4);
        setChildren(v3, v4);
        setSiblings(v3, v2);

        setNeighbors(v4, ORIGIN, h4);
        setChildren(v4, v5);
        setSiblings(v4, v3);

        setNeighbors(v5, ORIGIN, h4);
        setSiblings(v5, v4);

        setNeighbors(v6, h4, h5);
        setSiblings(v6, v1);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, v0, v1, v2, v3, v4, v5, v6);

        cells[0] = new CurveSegment(v0, h0, v2, h4);
        cells[1] = new CurveSegment(v2, h1, v3, h4);
        cells[2] = new CurveSegment(v3, h2, v4, h4);
        cells[3] = new CurveSegment(v4, h3, v5, h4);
        cells[4] = new CurveSegment(v1, h4, v6, h5);
    }
}
