/*
 * Builds a two-by-two grid of four cells by splitting both point sets at 0.5. Written as
 * false-range × true-range, cells 0 to 3 are 0–0.5 × 0–0.5, 0.5–1 × 0–0.5, 0–0.5 × 0.5–1 and 0.5–1
 * × 0.5–1.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice5 extends CurveBase {
    public Curve4Slice5() {
        super(4);
        nodes = new CurvePoint[7];
        CurvePoint h1, h2, h3, h4;
        CurvePoint v1, v2, v3;
        h1 = new CurvePoint(0f, true);
        h2 = new CurvePoint(0.5f, true);
        h3 = new CurvePoint(0.5f, true);
        h4 = new CurvePoint(1f, true);

        v1 = new CurvePoint(0, false);
        v2 = new CurvePoint(0.5f, false);
        v3 = new CurvePoint(1f, false);


        setNeighbors(h1, v1, v3);
        setChildren(h1, h2, h3);

        // h2 and h3 share the value 0.5 but are separate points bounded by different halves, v1–v2
        // and v2–v3. Both are children of h1 and siblings of h4.
        setNeighbors(h2, v1, v2);
        setSiblings(h2, h1);
        setChildren(h2, h4);

        setNeighbors(h3, v2, v3);
        setSiblings(h3, h1);
        setChildren(h3, h4);

        setNeighbors(h4, v1, v3);
        setSiblings(h4, h2, h3);

        setNeighbors(v1, h1, h4);
        setChildren(v1, v2);

        setNeighbors(v2, h1, h4);
        setSiblings(v2, v1);
        setChildren(v2, v3);

        setNeighbors(v3, h1, h4);
        setSiblings(v3, v2);

        copyNodes(nodes, v1, v2, v3, h1, h2, h3, h4);

        cells[0] = new CurveSegment(v1, h1, v2, h2);
        cells[1] = new CurveSegment(v2, h1, v3, h3);
        cells[2] = new CurveSegment(v1, h2, v2, h4);
        cells[3] = new CurveSegment(v2, h3, v3, h4);
    }
}
