/*
 * Puts two cells side by side in true-flag 0 to 0.5, split at false-flag 0.5, and one full-width
 * cell over true-flag 0.5 to 1. The nine points are linked with bounding points, lower same-flag
 * siblings and higher children, then copied into nodes.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice5 extends CurveBase {
    public Curve3Slice5() {
        super(3);


        nodes = new CurvePoint[9];
        CurvePoint h1, h2, h3, h4;
        CurvePoint v1, v2, v3, v4, v5;
        h1 = new CurvePoint(0f, true);
        h2 = new CurvePoint(0f, true);
        h3 = new CurvePoint(0.5f, true);
        h4 = new CurvePoint(1f, true);

        v1 = new CurvePoint(0, false);
        v2 = new CurvePoint(0f, false);
        v3 = new CurvePoint(0.5f, false);
        v4 = new CurvePoint(1f, false);
        v5 = new CurvePoint(1f, false);

        setNeighbors(h1, v1, v3);
        setChildren(h1, h3);

        setNeighbors(h2, v3, v4);
        setChildren(h2, h3);

        setNeighbors(h3, ORIGIN, UNIT);
        // h3 lists both h1 and h2 as siblings since it closes cells[0] and cells[1], and it opens
        // cells[2] through its child h4.
        setSiblings(h3, h1, h2);
        setChildren(h3, h4);

        setNeighbors(h4, v2, v5);
        setSiblings(h4, h3);

        setNeighbors(v1, h1, h3);
        setChildren(v1, v3);

        setNeighbors(v2, h3, h4);
        setChildren(v2, v5);

        setNeighbors(v3, ORIGIN, h3);
        setSiblings(v3, v1);
        setChildren(v3, v4);

        setNeighbors(v4, h2, h3);
        setSiblings(v4, v3);

        setNeighbors(v5, h3, h4);
        setSiblings(v5, v2);

        copyNodes(nodes, v1, v2, v3, v4, v5, h1, h2, h3, h4);

        cells[0] = new CurveSegment(v1, h1, v3, h3);
        cells[1] = new CurveSegment(v3, h2, v4, h3);
        cells[2] = new CurveSegment(v2, h3, v5, h4);
    }

}
