/*
 * Lays out nine cells over the 0 to 1 range of two groups of points, five flagged true and five
 * flagged false, each group at 0, 0.25, 0.5, 0.75 and 1. The constructor creates the points,
 * stores them in nodes and links each one to its neighbors, children and siblings. It then builds
 * the cells from the same CurvePoint instances.
 */
package com.velsavex.corephoto.curve;

public class Curve9Slice5 extends CurveBase {
    public Curve9Slice5() {
        super(9);
        nodes = new CurvePoint[10];

        CurvePoint curve0xp   = new CurvePoint(0.00f, true);
        CurvePoint curve2xp   = new CurvePoint(0.25f, true);
        CurvePoint curve3x1yp = new CurvePoint(0.50f, true);
        CurvePoint curve3x2yp = new CurvePoint(0.75f, true);
        CurvePoint curve5xp   = new CurvePoint(1.00f, true);

        CurvePoint curve0yp   = new CurvePoint(0.00f, false);
        CurvePoint curve2yp   = new CurvePoint(0.25f, false);
        CurvePoint curve3y1xp = new CurvePoint(0.50f, false);
        CurvePoint curve3y2xp = new CurvePoint(0.75f, false);
        CurvePoint curve5yp   = new CurvePoint(1.00f, false);

        copyNodes(nodes, curve0xp,  curve2xp,   curve3x1yp, curve3x2yp, curve5xp,
                           curve0yp,  curve2yp,   curve3y1xp, curve3y2xp, curve5yp);
        // Points whose cells reach across the whole other group take ORIGIN and UNIT as neighbors:
        // curve0xp borders cells 0, 1 and 2, which together run from 0 to 1 on the false-flagged
        // points.
        setNeighbors(curve0xp,   ORIGIN, UNIT);
        // setChildren links a point to the next larger point of its group and setSiblings to the
        // next smaller one, giving the chain 0, 0.25, 0.5, 0.75, 1.
        setChildren (curve0xp,   curve2xp);

        // curve2xp is used only by cells 1 to 4, which all lie between the false-flagged points at
        // 0.5 and 1, hence those two as neighbors.
        setNeighbors(curve2xp,   curve3y1xp, curve5yp);
        setChildren (curve2xp,   curve3x1yp);
        setSiblings (curve2xp,   curve0xp);

        setNeighbors(curve3x1yp, ORIGIN, UNIT);
        setChildren (curve3x1yp, curve3x2yp);
        setSiblings (curve3x1yp, curve2xp);

        setNeighbors(curve3x2yp, ORIGIN, curve3y1xp);
        setChildren (curve3x2yp, curve5xp);
        setSiblings (curve3x2yp, curve3x1yp);

        setNeighbors(curve5xp,   ORIGIN, UNIT);
        setSiblings (curve5xp,   curve3x2yp);
        setSiblings (curve5xp,   curve3x2yp);

        setNeighbors(curve0yp,   ORIGIN, UNIT);
        setChildren (curve0yp,   curve2yp);

        setNeighbors(curve2yp,   curve3x1yp, curve3x2yp);
        setChildren (curve2yp,   curve3y1xp);
        setSiblings (curve2yp,   curve0yp);

        setNeighbors(curve3y1xp, ORIGIN, UNIT);
        setChildren (curve3y1xp, curve3y2xp);
        setSiblings (curve3y1xp, curve2yp);

        setNeighbors(curve3y2xp, curve0xp, curve3x1yp);
        setChildren (curve3y2xp, curve5yp);
        setSiblings (curve3y2xp, curve3y1xp);

        setNeighbors(curve5yp,   ORIGIN, UNIT);
        setSiblings (curve5yp,   curve3y2xp);

        // Arguments alternate false-flagged, true-flagged, false-flagged, true-flagged. Cell 0
        // lies between 0 and 0.5 in both groups, and the nine areas sum to 0.25 + 0.25 + 0.125 +
        // 0.125 + 0.25 = 1.
        cells[0] = new CurveSegment(curve0yp,   curve0xp,   curve3y1xp, curve3x1yp);
        cells[1] = new CurveSegment(curve3y1xp, curve0xp,   curve3y2xp, curve2xp);
        cells[2] = new CurveSegment(curve3y2xp, curve0xp,   curve5yp,   curve2xp);
        cells[3] = new CurveSegment(curve3y1xp, curve2xp,   curve3y2xp, curve3x1yp);
        cells[4] = new CurveSegment(curve3y2xp, curve2xp,   curve5yp,   curve3x1yp);
        cells[5] = new CurveSegment(curve0yp,   curve3x1yp, curve2yp,   curve3x2yp);
        cells[6] = new CurveSegment(curve2yp,   curve3x1yp, curve3y1xp, curve3x2yp);
        cells[7] = new CurveSegment(curve0yp,   curve3x2yp, curve3y1xp, curve5xp);
        cells[8] = new CurveSegment(curve3y1xp, curve3x1yp, curve5yp,   curve5xp);
    }
}
