/*
 * Builds three cells from nine linked CurvePoints. cells[0] covers false-flag 0 to 0.5 over the
 * whole true-flag range, while cells[1] and cells[2] share false-flag 0.5 to 1 and split true-flag
 * at 0.5. Every point is given its two bounding points and, where present, lower same-flag points
 * as siblings and higher ones as children. All nine are copied into nodes before the cells
 * reference them.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice12 extends CurveBase {
    public Curve3Slice12() {
        super(3);
        nodes = new CurvePoint[9];

        CurvePoint curve0xp = new CurvePoint(0.0f, true);
        CurvePoint curve1xp1 = new CurvePoint(0.0f, true);
        CurvePoint curve1xp2 = new CurvePoint(0.5f, true);
        CurvePoint curve1xp2r = new CurvePoint(1.0f, true);
        CurvePoint curve2xp = new CurvePoint(1.0f, true);

        CurvePoint curve0yp = new CurvePoint(0.0f, false);
        CurvePoint curve1yp1 = new CurvePoint(0.5f, false);
        CurvePoint curve1yp2 = new CurvePoint(1.0f, false);
        CurvePoint curve2yp = new CurvePoint(1.0f, false);

        setNeighbors(curve0xp,    curve0yp,  curve1yp1);
        setChildren (curve0xp,    curve2xp);
        setNeighbors(curve1xp1,   curve1yp1, curve1yp2);
        setChildren (curve1xp1,   curve1xp2);

        // curve1xp2 at 0.5 is the shared bound between cells[1] and cells[2], upper for one and
        // lower for the other.
        setNeighbors(curve1xp2,   curve1yp1, UNIT);
        setSiblings (curve1xp2,   curve1xp1);
        setChildren (curve1xp2,   curve1xp2r);
        setNeighbors(curve2xp,    curve0yp,  curve1yp1);
        setSiblings (curve2xp,    curve0xp);
        setNeighbors(curve1xp2r,  curve1yp1, curve2yp);
        setSiblings (curve1xp2r,  curve1xp2);
        setNeighbors(curve0yp,    curve0xp,  curve2xp);
        setChildren (curve0yp,    curve1yp1);
        setNeighbors(curve1yp1,   ORIGIN,    UNIT);

        setSiblings (curve1yp1,   curve0yp);
        // curve1yp1 at 0.5 gets two children at 1 because each upper cell closes on its own point:
        // curve1yp2 in cells[1] and curve2yp in cells[2].
        setChildren (curve1yp1,   curve1yp2, curve2yp);
        setNeighbors(curve1yp2,   curve1xp1, curve1xp2);
        setSiblings (curve1yp2,   curve1yp1);

        setNeighbors(curve2yp,    curve1xp2, curve1xp2r);
        setSiblings (curve2yp,    curve1yp1);

        copyNodes(nodes, curve0yp,    curve1yp1,         curve1yp2,
                           curve2yp,    curve0xp,          curve1xp1,
                           curve1xp2,   curve2xp,          curve1xp2r);

        cells[0] = new CurveSegment(   curve0yp,  curve0xp,    curve1yp1,  curve2xp);
        cells[1] = new CurveSegment(   curve1yp1, curve1xp1,   curve1yp2,  curve1xp2);
        cells[2] = new CurveSegment(   curve1yp1, curve1xp2,   curve2yp,   curve1xp2r);
    }
}
