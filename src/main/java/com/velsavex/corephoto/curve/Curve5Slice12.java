/*
 * Builds three false-flagged columns at 0–0.333, 0.333–0.666 and 0.666–1, and splits only the
 * middle column into three using true-flagged points at 0.333 and 0.666. The outer columns each
 * span the full 0–1 true range, which gives five cells in all.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice12 extends CurveBase {
    public Curve5Slice12() {
        super(5);

        nodes = new CurvePoint[12];

        //register  inside nodes
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.0f, true);

        CurvePoint h3 = new CurvePoint(0.333f, true);
        CurvePoint h4 = new CurvePoint(0.666f, true);

        CurvePoint h5 = new CurvePoint(1.0f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);
        CurvePoint h7 = new CurvePoint(1.0f, true);


        CurvePoint v0 = new CurvePoint(0, false);
        CurvePoint v1 = new CurvePoint(0.333f, false);
        CurvePoint v2 = new CurvePoint(0.666f, false);
        CurvePoint v3 = new CurvePoint(1.0f, false);


        //buttom border lines
        //1. top buttom
        setNeighbors(h0, v0, v1);
        setChildren(h0, h5);
        //2.  cross diagonal  border
        setNeighbors(h1, v1, v2);
        setChildren(h1, h3);
        setNeighbors(h2, v2, v3);
        setChildren(h2, h7);



        // h3 and h4 lie between v1 and v2 only, so they divide the middle column without reaching
        // the outer ones. The chain h1 → h3 → h4 → h6 links them through children.
        setNeighbors(h3, v1, v2);
        setChildren(h3, h4);
        setSiblings(h3, h1);
        setNeighbors(h4, v1, v2);
        setChildren(h4, h6);
        setSiblings(h4, h3);

        //3.  end top border
        setNeighbors(h5, v0, v1);
        setSiblings(h5, h0);
        setNeighbors(h6, v1, v2);
        setSiblings(h6, h4);
        setNeighbors(h7, v2, v3);
        setSiblings(h7, h2);


        //vertical border lines
        //1 outside border, for left-right relation
        setNeighbors(v0, h0, h5);
        setChildren(v0, v1);
        //2 middle cross border
        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, v2);
        setSiblings(v1, v0);

        setNeighbors(v2, ORIGIN, UNIT);
        setChildren(v2, v3);
        setSiblings(v2, v1);

        //3 end border
        setNeighbors(v3, h2, h7);
        setSiblings(v3, v2);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, v0, v1, v2, v3);

        // index rises from 0 to 4, so cells fill in the order written here; reordering these lines
        // changes which cell sits at each index.
        int index = 0;
        cells[index++] = new CurveSegment(v0, h0, v1, h5);

        cells[index++] = new CurveSegment(v1,h1, v2, h3);

        // The middle cell, index 2, spans 0.333–0.666 on both point sets.
        cells[index++] = new CurveSegment(v1,h3, v2, h4);


        cells[index++] = new CurveSegment(v1,h4, v2, h6);

        cells[index++] = new CurveSegment(v2, h2, v3, h7);
    }
}
