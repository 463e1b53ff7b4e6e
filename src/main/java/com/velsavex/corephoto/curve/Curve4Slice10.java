/*
 * Places cells[0] over false-flag 0 to 0.5 across the whole true-flag range, then splits
 * false-flag 0.5 to 1 into three cells at true-flag 0.333 and 0.666. The eleven points get
 * bounding points, with lower same-flag points as siblings and higher ones as children. They are
 * copied into nodes in declaration order before the cells refer to them.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice10 extends CurveBase {
    public Curve4Slice10() {
        super(4);
        nodes = new CurvePoint[11];

        CurvePoint curvexcp = new CurvePoint(0.00f, true);
        CurvePoint curve0xp = new CurvePoint(0.00f, true);
        CurvePoint curve1xp = new CurvePoint(0.333f, true);
        CurvePoint curve2xp = new CurvePoint(0.666f, true);
        CurvePoint curve3xp = new CurvePoint(1.00f, true);
        CurvePoint curve4xp = new CurvePoint(1.00f, true);
        CurvePoint curve0yp = new CurvePoint(0.00f, false);
        CurvePoint curve1yp = new CurvePoint(0.50f, false);
        CurvePoint curve2yp = new CurvePoint(1.00f, false);
        CurvePoint curve3yp = new CurvePoint(1.00f, false);
        CurvePoint curve4yp = new CurvePoint(1.00f, false);

        // curvexcp and curve3xp bound only cells[0], so their bounds are the false-flag points 0
        // and 0.5. curve0xp starts the chain through curve1xp and curve2xp to curve4xp for the
        // upper cells.
        setNeighbors(curvexcp,  curve0yp,   curve1yp);
        setChildren (curvexcp,  curve3xp);
        setNeighbors(curve0xp,  curve1yp,   curve2yp);
        setChildren (curve0xp,  curve1xp);

        setNeighbors(curve1xp,  curve1yp,   UNIT);
        setChildren (curve1xp,  curve2xp);
        setSiblings (curve1xp,  curve0xp);
        setNeighbors(curve2xp,  curve1yp,   UNIT);
        setChildren (curve2xp,  curve4xp);
        setSiblings (curve2xp,  curve1xp);
        setNeighbors(curve3xp,  curve0yp,   curve1yp);
        setSiblings (curve3xp,  curvexcp);
        setNeighbors(curve4xp,  curve1yp,   curve4yp);
        setSiblings (curve4xp,  curve2xp);

        setNeighbors(curve0yp,  curvexcp,   curve3xp);
        setChildren (curve0yp,  curve1yp);
        setNeighbors(curve1yp,  ORIGIN,     UNIT);

        // curve1yp closes cells[0] and opens all three upper cells, which is why it has a child at
        // 1 for each of them.
        setChildren (curve1yp,  curve2yp, curve3yp, curve4yp);
        setSiblings (curve1yp,  curve0yp);
        setNeighbors(curve2yp,  curve0xp,   curve1xp);
        setSiblings (curve2yp,  curve1yp);

        setNeighbors(curve3yp,  curve1xp,   curve2xp);
        setSiblings (curve3yp,  curve1yp);
        setNeighbors(curve4yp,  curve2xp,   curve4xp);
        setSiblings (curve4yp,  curve1yp);

        copyNodes(nodes, curvexcp,  curve0xp,  curve1xp, curve2xp,
                           curve3xp,  curve4xp,  curve0yp, curve1yp,
                           curve2yp,  curve3yp,  curve4yp);

        cells[0] = new CurveSegment(   curve0yp,  curvexcp,    curve1yp,  curve3xp);
        cells[1] = new CurveSegment(   curve1yp,  curve0xp,    curve2yp,  curve1xp);
        cells[2] = new CurveSegment(   curve1yp,  curve1xp,    curve3yp,  curve2xp);
        cells[3] = new CurveSegment(   curve1yp,  curve2xp,    curve4yp,  curve4xp);
    }
}
