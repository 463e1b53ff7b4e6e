/*
 * Builds the transpose of the two-by-four grid: the true-flagged axis is cut once at 0.5 and the
 * false-flagged axis at 0.25, 0.5 and 0.75, giving two bands of four cells. The split h4 is one
 * point shared by both bands, while each quarter value has one false-flagged point per band.
 * Points are linked, stored in nodes by copyNodes and then reused as cell bounds.
 */
package com.velsavex.corephoto.curve;

public class Curve8Slice3 extends  CurveBase{
    public Curve8Slice3() {
        super(8);

        // 19 is nine true-flagged plus ten false-flagged points, the count handed to copyNodes.
        nodes = new CurvePoint [19];

        // horizontal
        CurvePoint h0 = new CurvePoint(0.0f, true);
        // h0 to h3 are the 0 edges of the four cells in the first band, one per quarter. h5 to h8
        // are the 1 edges of the second band.
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.0f, true);
        CurvePoint h3 = new CurvePoint(0.0f, true);
        CurvePoint h4 = new CurvePoint(0.5f, true);
        CurvePoint h5 = new CurvePoint(1.0f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);
        CurvePoint h7 = new CurvePoint(1.0f, true);
        CurvePoint h8 = new CurvePoint(1.0f, true);

        // vertical border
        CurvePoint v0 = new CurvePoint(0.0f, false);
        // Each quarter value appears twice, with even indexes for the first band and odd ones for
        // the second, e.g. v2 and v3 at 0.25.
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(0.25f, false);
        CurvePoint v3 = new CurvePoint(0.25f, false);
        CurvePoint v4 = new CurvePoint(0.5f, false);
        CurvePoint v5 = new CurvePoint(0.5f, false);
        CurvePoint v6 = new CurvePoint(0.75f, false);
        CurvePoint v7 = new CurvePoint(0.75f, false);
        CurvePoint v8 = new CurvePoint(1.0f, false);
        CurvePoint v9 = new CurvePoint(1.0f, false);

        //top border lines
        setNeighbors(h0, v0, v2);
        setChildren(h0, h4);

        setNeighbors(h1, v2, v4);
        setChildren(h1, h4);

        setNeighbors(h2, v4, v6);
        setChildren(h2, h4);

        setNeighbors(h3, v6, v8);
        setChildren(h3, h4);

        // h4 is the single split at 0.5. Both bands border it over its full length, so it takes
        // four children and four siblings.
        setNeighbors(h4, ORIGIN, UNIT);
        setChildren(h4, h5, h6, h7, h8);
        setSiblings(h4, h0, h1, h2, h3);

        setNeighbors(h5, v1, v3);
        setSiblings(h5, h4);
        setNeighbors(h6, v3, v5);
        setSiblings(h6, h4);
        setNeighbors(h7, v5, v7);
        setSiblings(h7, h4);
        setNeighbors(h8, v7, v9);
        setSiblings(h8, h4);

        //vertical border
        setNeighbors(v0, h0, h4);
        setChildren(v0, v2);
        // v1 is the second band's 0 edge, spanning h4 to h5 (0.5 to 1), while v0 spans h0 to h4 (0
        // to 0.5) in the first band.
        setNeighbors(v1, h4, h5);
        setChildren(v1, v3);

        // Inner quarter boundaries take ORIGIN as the first band's 0 end and UNIT as the second
        // band's 1 end, with h4 as the shared inner end. Children step 0.25, 0.5, 0.75, 1 within
        // each band.
        setNeighbors(v2, ORIGIN, h4);
        setChildren(v2, v4);
        setSiblings(v2, v0);
        setNeighbors(v3, h4, UNIT);
        setChildren(v3, v5);
        setSiblings(v3, v1);
        setNeighbors(v4, ORIGIN, h4);
        setChildren(v4, v6);
        setSiblings(v4, v2);
        setNeighbors(v5, h4, UNIT);
        setChildren(v5, v7);
        setSiblings(v5, v3);
        setNeighbors(v6, ORIGIN, h4);
        setChildren(v6, v8);
        setSiblings(v6, v4);
        setNeighbors(v7, h4, UNIT);
        setChildren(v7, v9);
        setSiblings(v7, v5);

        setNeighbors(v8, h3, h4);
        setSiblings(v8, v6);
        setNeighbors(v9, h4, h8);
        setSiblings(v9, v7);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, h8, v0, v1, v2, v3, v4, v5, v6, v7, v8, v9);

        int index = 0;
        // Cells 0 to 3 cover the first band quarter by quarter, e.g. (v2, h1, v4, h4) spans 0.25
        // to 0.5 by 0 to 0.5. Cells 4 to 7 do the same from 0.5 to 1.
        cells[index++] = new CurveSegment(v0, h0, v2, h4);
        cells[index++] = new CurveSegment(v2, h1, v4, h4);

        cells[index++] = new CurveSegment(v4, h2, v6, h4);
        cells[index++] = new CurveSegment(v6, h3, v8, h4);

        cells[index++] = new CurveSegment(v1, h4, v3, h5);
        cells[index++] = new CurveSegment(v3, h4, v5, h6);

        cells[index++] = new CurveSegment(v5, h4, v7, h7);
        cells[index++] = new CurveSegment(v7, h4, v9, h8);
    }
}
