/*
 * Builds five false-flagged columns, each 0.2 wide, with v0 to v5 at 0, 0.2, 0.4, 0.6, 0.8 and 1.
 * Each column gets its own pair of true-flagged points, and the pairs alternate between 0 to 0.8
 * and 0.2 to 1, so neighbouring columns are offset by 0.2. Each cell takes its column's two false
 * points and its own true pair.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice13 extends CurveBase {
    public Curve5Slice13() {
        super(5);

        // Ten true-flagged and six false-flagged points fill all 16 slots.
        nodes = new CurvePoint[16];


        //register  inside nodes
        CurvePoint h0 = new CurvePoint(0.0f, true);
        // h1 and h3 start at 0.2 while h0, h2 and h4 start at 0. Their children h6 and h8 end at
        // 1, while h5, h7 and h9 end at 0.8.
        CurvePoint h1 = new CurvePoint(0.2f, true);

        CurvePoint h2 = new CurvePoint(0, true);
        CurvePoint h3 = new CurvePoint(0.2f, true);

        CurvePoint h4 = new CurvePoint(0, true);
        CurvePoint h5 = new CurvePoint(0.8f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);

        CurvePoint h7 = new CurvePoint(0.8f, true);
        CurvePoint h8 = new CurvePoint(1.0f, true);

        CurvePoint h9 = new CurvePoint(0.8f, true);

        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0.2f, false);
        CurvePoint v2 = new CurvePoint(0.4f, false);
        CurvePoint v3 = new CurvePoint(0.6f, false);
        CurvePoint v4 = new CurvePoint(0.8f, false);
        CurvePoint v5 = new CurvePoint(1.0f, false);

        //buttom border lines
        //1. top buttom
        setNeighbors(h0, v0, v1);
        setChildren(h0, h5);
        //2.  middle cross border
        setNeighbors(h1, v1, v2);
        setChildren(h1, h6);
        setNeighbors(h2, v2, v3);
        setChildren(h2, h7);
        setNeighbors(h3, v3, v4);
        setChildren(h3, h8);
        setNeighbors(h4, v4, v5);
        setChildren(h4, h9);
        //3.  end top border
        setNeighbors(h5, v0, v1);
        setSiblings(h5, h0);
        setNeighbors(h6, v1, v2);
        setSiblings(h6, h1);
        setNeighbors(h7, v2, v3);
        setSiblings(h7, h2);
        setNeighbors(h8, v3, v4);
        setSiblings(h8, h3);
        setNeighbors(h9, v4, v5);
        setSiblings(h9, h4);

        //vertical border lines
        //1 outside border, for left-right relation
        setNeighbors(v0, h0, h5);
        setChildren(v0, v1);
        //2 middle cross border
        setNeighbors(v1,ORIGIN, UNIT);
        setChildren(v1, v2);
        setSiblings(v1, v0);
        setNeighbors(v2, ORIGIN, UNIT);
        setChildren(v2, v3);
        setSiblings(v2, v1);
        setNeighbors(v3, ORIGIN, UNIT);
        setChildren(v3, v4);
        setSiblings(v3, v2);
        setNeighbors(v4, ORIGIN, UNIT);
        setChildren(v4, v5);
        setSiblings(v4, v3);

        //3 end border
        setNeighbors(v5, h4, h9);
        setSiblings(v5, v4);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, v0, v1, v2, v3, v4, v5);

        int index = 0;
        // Cell 0 covers 0–0.2 × 0–0.8 in false-range × true-range form, and cell 1 covers 0.2–0.4
        // × 0.2–1.
        cells[index++] = new CurveSegment(v0, h0, v1, h5);
        cells[index++] = new CurveSegment(v1, h1, v2, h6);
        cells[index++] = new CurveSegment(v2, h2, v3, h7);
        cells[index++] = new CurveSegment(v3, h3, v4, h8);
        cells[index++] = new CurveSegment(v4, h4, v5, h9);
    }
}
