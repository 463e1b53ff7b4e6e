/*
 * Splits the area into two linked cells at true-flag 0.5, each spanning false-flag 0 to 1 with its
 * own false-flag pair. A third addCell cell lies over 0.25 to 0.75 on both argument pairs, across
 * both; only that third cell is a border cell.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice9 extends  CurveBase{
    public Curve3Slice9() {
        super(3);

        nodes = new CurvePoint [11];

        // horizontal
        CurvePoint h0 = new CurvePoint(0.0f, true);
        CurvePoint h1 = new CurvePoint(0.5f, true);
        CurvePoint h2 = new CurvePoint(1.0f, true);
        // vertical border
        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.0f, false);
        CurvePoint v2 = new CurvePoint(1.0f, false);
        CurvePoint v3 = new CurvePoint(1.0f, false);

        setNeighbors(h0, v0, v2);
        setChildren(h0,h1);
        setNeighbors(h1, ORIGIN, UNIT);
        setSiblings(h1, h0);
        setChildren(h1,h2);
        setNeighbors(h2, v1, v3);
        setSiblings(h2, h1);

        setNeighbors(v0, h0, h1);
        setChildren(v0, v2);

        setNeighbors(v1, h1, h2);
        setChildren(v1, v3);

        setNeighbors(v2, h0, h1);
        setSiblings(v2, v0);

        setNeighbors(v3, h1, h2);
        setSiblings(v3, v1);

        copyNodes(nodes, v0, v1, v2, v3, h0, h1, h2);


        // nodeCount is set to the seven copied points before addCell runs; the 11-slot array
        // leaves four slots past them.
        nodeCount = 7;

        int index = 0;
        cells[index++] = new CurveSegment(v0, h0, v2, h1);
        cells[index++] = new CurveSegment(v1, h1, v3, h2);
        cells[index++] = addCell(0.25f,0.75f,0.25f, 0.75f);
    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int index) {
        return 2 == index ;
    }
}
