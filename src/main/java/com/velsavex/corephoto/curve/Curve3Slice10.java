/*
 * Combines two linked cells with a third inset cell from addCell. The two linked cells split the
 * false-flag range at 0.5 and each span true-flag 0 to 1. The third covers 0.25 to 0.75 on both
 * argument pairs. isInset reports true, and only that third cell is a border cell.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice10 extends CurveBase {

    public Curve3Slice10() {
        super(3);

        nodes = new CurvePoint[11];

        CurvePoint p0, p1, p2, p3;

        CurvePoint p5, p6, p7;

        p0 = new CurvePoint(0.0f, true);
        p1 = new CurvePoint(0.0f, true);
        p2 = new CurvePoint(1.0f, true);
        p3 = new CurvePoint(1.0f, true);

        p5 = new CurvePoint(0.0f, false);
        p6 = new CurvePoint(0.5f, false);
        p7 = new CurvePoint(1.0f, false);

        setNeighbors(p0, p5, p6);
        setChildren(p0, p2);

        setNeighbors(p1, p6, p7);
        setChildren(p1, p3);

        setNeighbors(p2, p5, p6);
        setSiblings(p2, p0);

        setNeighbors(p3, p6, p7);
        setSiblings(p3, p1);

        setNeighbors(p5, p0, p2);
        setChildren(p5, p6);

        setNeighbors(p6, ORIGIN, UNIT);
        setSiblings(p6, p5);
        setChildren(p6, p7);

        setNeighbors(p7, p1, p3);
        setSiblings(p7, p6);

        copyNodes(nodes, p5, p6, p7, p0, p1, p2, p3);

        // only the seven nodes added above are in use
        nodeCount = 7;

        cells[0] = new CurveSegment(p5, p0, p6, p2);
        cells[1] = new CurveSegment(p6, p1, p7, p3);
        // addCell runs after nodeCount is set to 7; the 11-slot nodes array leaves four slots past
        // the seven copied points.
        cells[2] = addCell(0.25f, 0.75f, 0.25f, 0.75f);
    }

    @Override
    public boolean isInset() {
        return true;
    }

    @Override
    public boolean isBorderCell(int i) {
        return i == 2;
    }

}
