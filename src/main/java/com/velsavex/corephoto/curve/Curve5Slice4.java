/*
 * Sets up a five-cell layout from seven true-flagged and six false-flagged CurvePoint objects. All
 * links are set first, then the points are copied into nodes, and cells[0] to cells[4] are built
 * from them in the order false, true, false, true. The false point v5 at 0.5 appears in every
 * cell.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice4 extends CurveBase {

    public Curve5Slice4() {
        super(5);

        nodes = new CurvePoint[13];
        CurvePoint h1, h2, h3, h4, h5, h6, h7;
        CurvePoint v1, v2, v3, v4, v5, v6;
        h1 = new CurvePoint(0f, true);
        h2 = new CurvePoint(0f, true);
        h3 = new CurvePoint(0.25f, true);
        h4 = new CurvePoint(0.5f, true);
        h5 = new CurvePoint(0.75f, true);
        h6 = new CurvePoint(1f, true);
        h7 = new CurvePoint(1f, true);

        v1 = new CurvePoint(0, false);
        v2 = new CurvePoint(0f, false);
        v3 = new CurvePoint(0f, false);
        v4 = new CurvePoint(0f, false);
        v5 = new CurvePoint(0.5f, false);
        v6 = new CurvePoint(1f, false);


        setNeighbors(h1, v1, v5);
        setChildren(h1, h3);

        setNeighbors(h2, v5, v6);
        setChildren(h2, h7);

        setNeighbors(h3, ORIGIN, v5);
        setSiblings(h3, h1);
        setChildren(h3, h4);

        setNeighbors(h4, ORIGIN, v5);
        setSiblings(h4, h3);
        setChildren(h4, h5);

        setNeighbors(h5, ORIGIN, v5);
        setSiblings(h5, h4);
        setChildren(h5, h6);

        setNeighbors(h6, v4, v5);
        setSiblings(h6, h5);

        setNeighbors(h7, v5, v6);
        setSiblings(h7, h2);

        setNeighbors(v1, h1, h3);
        setChildren(v1, v5);

        setNeighbors(v2, h3, h4);
        setChildren(v2, v5);

        setNeighbors(v3, h4, h5);
        setChildren(v3, v5);

        setNeighbors(v4, h5, h6);
        setChildren(v4, v5);

        setNeighbors(v5, ORIGIN, UNIT);
        // v5 takes v1 to v4 as siblings and v6 as its child. Each of cells[0] to cells[3] pairs
        // one of those siblings with v5, and cells[4] pairs v5 with v6.
        setSiblings(v5, v1, v2, v3, v4);
        setChildren(v5, v6);

        setNeighbors(v6, h2, h7);
        setSiblings(v6, v5);

        copyNodes(nodes, h1, h2, h3, h4, h5, h6, h7, v1, v2, v3, v4, v5, v6);

        // By values, cells[0] to cells[3] each span 0 to 0.5 on the false side and one quarter on
        // the true side (0–0.25, 0.25–0.5, 0.5–0.75, 0.75–1). cells[4] spans 0.5 to 1 by 0 to 1,
        // so the areas add to 4 × 0.125 + 0.5 = 1.
        cells[0] = new CurveSegment(v1, h1, v5, h3);
        cells[1] = new CurveSegment(v2, h3, v5, h4);
        cells[2] = new CurveSegment(v3, h4, v5, h5);
        cells[3] = new CurveSegment(v4, h5, v5, h6);
        cells[4] = new CurveSegment(v5, h2, v6, h7);
    }
}
