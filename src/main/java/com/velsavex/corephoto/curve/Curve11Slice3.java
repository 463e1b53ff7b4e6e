/*
 * Lays out eleven cells in four true-flagged bands, 0–0.25, 0.25–0.5, 0.5–0.75 and 0.75–1, holding
 * three, three, three and two cells. The constructor makes 8 true-flagged points h0–h7 and 15
 * false-flagged points v0–v14, links each, fills cells through a running index and only then hands
 * all 23 to copyNodes. Several points share a value but each covers only the range given by its
 * neighbor pair, so the false-flag breaks differ per band: 0.28/0.56, 0.28/0.72, 0.28/0.56 and
 * 0.5.
 */
package com.velsavex.corephoto.curve;

public class Curve11Slice3 extends  CurveBase{
    public Curve11Slice3() {
        super(11);

        // Matches the 23 points passed to copyNodes at the end.
        nodes = new CurvePoint [23];

        // horizontal
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.0f, true);
        CurvePoint h2 = new CurvePoint(0.0f, true);
        CurvePoint h3 = new CurvePoint(0.25f, true);
        CurvePoint h4 = new CurvePoint(0.50f, true);
        CurvePoint h5 = new CurvePoint(0.75f, true);
        CurvePoint h6 = new CurvePoint(1.0f, true);
        CurvePoint h7 = new CurvePoint(1.0f, true);

        // vertical border
        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(0.0f, false);
        CurvePoint v3 = new CurvePoint(0.0f, false);
        CurvePoint v4 = new CurvePoint(0.28f, false);
        CurvePoint v5 = new CurvePoint(0.28f, false);
        CurvePoint v6 = new CurvePoint(0.28f, false);
        CurvePoint v7 = new CurvePoint(0.50f, false);
        CurvePoint v8 = new CurvePoint(0.56f, false);
        CurvePoint v9 = new CurvePoint(0.56f, false);
        CurvePoint v10 = new CurvePoint(0.72f, false);
        CurvePoint v11= new CurvePoint(1.0f, false);
        CurvePoint v12= new CurvePoint(1.0f, false);
        CurvePoint v13= new CurvePoint(1.0f, false);
        CurvePoint v14= new CurvePoint(1.0f, false);



        //top border lines
        setNeighbors(h0, v0, v4);
        setChildren(h0, new CurvePoint[]{});

        setNeighbors(h1, v4, v8);
        setChildren(h1, new CurvePoint[]{});

        setNeighbors(h2, v8, v11);
        setChildren(h2, new CurvePoint[]{});

        // h3, h4 and h5 each bound cells across the whole false range, so ORIGIN and UNIT take the
        // place of end points.
        setNeighbors(h3, ORIGIN, UNIT);
        setChildren(h3, new CurvePoint[]{});
        setSiblings(h3, ORIGIN);

        setNeighbors(h4, ORIGIN, UNIT);
        setChildren(h4, new CurvePoint[]{});
        setSiblings(h4, h3);

        setNeighbors(h5, ORIGIN, UNIT);
        setChildren(h5, new CurvePoint[]{});
        setSiblings(h5, h4);

        // h6 and h7 are both 1 and split the top band at v7 (0.5): h6 closes cell 9 and h7 closes
        // cell 10.
        setNeighbors(h6, v3, v7);
        setSiblings(h6, h5);
        setNeighbors(h7, v7, v14);
        setSiblings(h7, h5);

        //vertical border outside border
        setNeighbors(v0, h0, h3);
        setChildren(v0, new CurvePoint[]{});
        setNeighbors(v1, h3, h4);
        setChildren(v1, new CurvePoint[]{});
        setNeighbors(v2, h4, h5);
        setChildren(v2, new CurvePoint[]{});
        setNeighbors(v3, h5, h6);
        setChildren(v3, new CurvePoint[]{});

        //vertical border
        setNeighbors(v4, ORIGIN, h3);
        setChildren(v4, new CurvePoint[]{});
        setSiblings(v4, v0);

        setNeighbors(v5, h4, h5);
        setChildren(v5, new CurvePoint[]{});
        setSiblings(v5, v2);

        setNeighbors(v6, h3, h4);
        setChildren(v6, new CurvePoint[]{});
        setSiblings(v6, v1);

        setNeighbors(v7, h5, UNIT);
        setChildren(v7, new CurvePoint[]{});
        setSiblings(v7, v3);


        // v8 and v9 at 0.56 serve the first and third bands, and v10 at 0.72 serves only the
        // second.
        setNeighbors(v8, ORIGIN, h3);
        setChildren(v8, new CurvePoint[]{});
        setSiblings(v8, v4);

        setNeighbors(v9, h4, h5);
        setChildren(v9, new CurvePoint[]{});
        setSiblings(v9, v5);
        setNeighbors(v10, h3, h4);
        setChildren(v10, new CurvePoint[]{});
        setSiblings(v10,v6);
        // v11 to v14 at 1 each close one band and get no children, since no cell uses them as its
        // lower false bound.
        setNeighbors(v11, ORIGIN,h3);
        setSiblings(v11, v8);
        setNeighbors(v12, h3, h4);
        setSiblings(v12, v10);
        setNeighbors(v13, h4, h5);
        setSiblings(v13, v9);
        setNeighbors(v14, h5, h7);
        setSiblings(v14, v7);

        // Each cells[index++] writes the current slot and then advances, so the eleven stores fill
        // slots 0 to 10 in the order written and index ends at 11.
        int index = 0;
        cells[index++] = new CurveSegment(v0, h0, v4, h3);
        cells[index++] = new CurveSegment(v4, h1, v8, h3);
        cells[index++] = new CurveSegment(v8, h2, v11, h3);

        cells[index++] = new CurveSegment(v1, h3, v6, h4);
        cells[index++] = new CurveSegment(v6, h3, v10, h4);
        cells[index++] = new CurveSegment(v10, h3, v12, h4);

        cells[index++] = new CurveSegment(v2, h4, v5, h5);
        cells[index++] = new CurveSegment(v5, h4, v9, h5);
        cells[index++] = new CurveSegment(v9, h4, v13, h5);

        cells[index++] = new CurveSegment(v3, h5, v7, h6);
        cells[index++] = new CurveSegment(v7, h5, v14, h7);

        // Lists all 23 points, h0–h7 first, matching the 23 slots allocated above.
        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14);
    }
}
