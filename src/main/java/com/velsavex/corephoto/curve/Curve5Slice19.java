/*
 * Builds two full bands over a band split in three. The false-flag range is cut at 0.333 and
 * 0.666, and the first two bands each span true-flag 0 to 1. The last band, false-flag 0.666 to 1,
 * is cut at true-flag 0.333 and 0.666. The points are linked by setNeighbors, setChildren and
 * setSiblings, stored in nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice19 extends CurveBase {
    public Curve5Slice19() {
        super(5);
        // Fourteen slots match the eight true-flag and six false-flag points passed to copyNodes.
        nodes = new CurvePoint[14];

        CurvePoint curve0xp = new CurvePoint(0.00f, true);
        CurvePoint curve1xp = new CurvePoint(0.00f, true);
        CurvePoint curve2xp = new CurvePoint(0.00f, true);
        CurvePoint curve3xp = new CurvePoint(0.333f, true);
        CurvePoint curve4xp = new CurvePoint(0.666f, true);
        // Three separate points sit at true-flag 1, one closing each of cells 0, 1 and 4.
        CurvePoint curve5xp0 = new CurvePoint(1.00f, true);
        CurvePoint curve5xp1 = new CurvePoint(1.00f, true);
        CurvePoint curve5xp2 = new CurvePoint(1.00f, true);

        CurvePoint curve0yp = new CurvePoint(0.00f, false);
        CurvePoint curve1yp = new CurvePoint(0.333f, false);
        CurvePoint curve2yp = new CurvePoint(0.666f, false);
        CurvePoint curve5yp0 = new CurvePoint(1.00f, false);
        CurvePoint curve5yp1 = new CurvePoint(1.00f, false);
        CurvePoint curve5yp2 = new CurvePoint(1.00f, false);

        setNeighbors(curve0xp,  curve0yp,   curve1yp);
        setChildren (curve0xp,  curve5xp0);
        setNeighbors(curve1xp,  curve1yp,   curve2yp);
        setChildren (curve1xp,  curve5xp1);
        setNeighbors(curve2xp,  curve2yp,   curve5yp0);
        setChildren (curve2xp,  curve3xp);
        // curve3xp starts at curve2yp because this cut exists only in the last band, which runs
        // from false-flag 0.666 to UNIT.
        setNeighbors(curve3xp,  curve2yp,   UNIT);
        setChildren (curve3xp,  curve4xp);
        setSiblings (curve3xp,  curve2xp);
        setNeighbors(curve4xp,  curve2yp,   UNIT);
        setChildren (curve4xp,  curve5xp2);
        setSiblings (curve4xp,  curve3xp);
        setNeighbors(curve5xp0, curve0yp,   curve1yp);
        setSiblings (curve5xp0, curve0xp);
        setNeighbors(curve5xp1, curve1yp,   curve2yp);
        setSiblings (curve5xp1, curve1xp);
        setNeighbors(curve5xp2, curve2yp,   curve5yp2);
        setSiblings (curve5xp2, curve4xp);

        setNeighbors(curve0yp,  curve0xp,   curve5xp0);
        setChildren (curve0yp,  curve1yp);
        setNeighbors(curve1yp,  ORIGIN,     UNIT);
        setChildren (curve1yp,  curve2yp);
        setSiblings (curve1yp,  curve0yp);
        setNeighbors(curve2yp,  ORIGIN,     UNIT);

        // curve2yp opens three cells, so it has three children, and each child names it back as
        // its sibling.
        setChildren (curve2yp,  curve5yp0, curve5yp1, curve5yp2);
        setSiblings (curve2yp,  curve1yp);
        setNeighbors(curve5yp0,  curve2xp,  curve3xp);
        setSiblings (curve5yp0,  curve2yp);

        setNeighbors(curve5yp1,  curve3xp,  curve4xp);
        setSiblings (curve5yp1,  curve2yp);
        setNeighbors(curve5yp2,  curve4xp,  curve5xp2);
        setSiblings (curve5yp2,  curve2yp);

        copyNodes(nodes, curve0xp, curve1xp,  curve2xp,  curve3xp,  curve4xp,  curve5xp0,  curve5xp1,  curve5xp2,
                           curve0yp, curve1yp,  curve2yp,  curve5yp0,  curve5yp1,  curve5yp2);

        // Cell 2 spans false-flag 0.666 to 1 and true-flag 0 to 0.333, and cells 3 and 4 reuse
        // curve2yp as their lower false-flag edge.
        cells[0] = new CurveSegment(   curve0yp,  curve0xp,    curve1yp,  curve5xp0);
        cells[1] = new CurveSegment(   curve1yp,  curve1xp,    curve2yp,  curve5xp1);
        cells[2] = new CurveSegment(   curve2yp,  curve2xp,    curve5yp0, curve3xp);
        cells[3] = new CurveSegment(   curve2yp,  curve3xp,    curve5yp1, curve4xp);
        cells[4] = new CurveSegment(   curve2yp,  curve4xp,    curve5yp2, curve5xp2);
    }
}
