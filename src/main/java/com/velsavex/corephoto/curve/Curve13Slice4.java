/*
 * Builds a fixed thirteen-cell layout from fourteen CurvePoint objects, eight with flag true and
 * six with flag false. The cells fall into two families. cells[2], cells[5], cells[8] and
 * cells[12] cover the false-flagged range curve7y1xp to curve9yp against curve0xp, curve2xp,
 * curve5x1yp, curve7x2yp and curve9xp. The other nine cover curve0yp to curve7y1xp against
 * curve0xp, curve3x1yp, curve5x2yp, curve7x1yp and curve9xp. Each point's neighbors match the
 * range its own cells span.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice4 extends CurveBase {
    public Curve13Slice4() {
        super(13);
        nodes = new CurvePoint[14];

        CurvePoint curve0xp   = new CurvePoint(0.00f, true);
        CurvePoint curve2xp   = new CurvePoint(0.25f, true);
        CurvePoint curve3x1yp = new CurvePoint(0.30f, true);
        CurvePoint curve5x1yp = new CurvePoint(0.50f, true);
        CurvePoint curve5x2yp = new CurvePoint(0.50f, true);
        CurvePoint curve7x1yp = new CurvePoint(0.70f, true);
        CurvePoint curve7x2yp = new CurvePoint(0.75f, true);
        CurvePoint curve9xp   = new CurvePoint(1.00f, true);

        CurvePoint curve0yp   = new CurvePoint(0.00f, false);
        CurvePoint curve2yp   = new CurvePoint(0.25f, false);
        CurvePoint curve3y1xp = new CurvePoint(0.375f, false);
        CurvePoint curve5y1xp = new CurvePoint(0.50f, false);
        CurvePoint curve7y1xp = new CurvePoint(0.75f, false);
        CurvePoint curve9yp   = new CurvePoint(1.00f, false);

        copyNodes(nodes, curve0xp,   curve2xp,   curve3x1yp,
                           curve5x1yp, curve5x2yp, curve7x1yp,
                           curve7x2yp, curve9xp,   curve0yp,
                           curve2yp,   curve3y1xp, curve5y1xp,
                           curve7y1xp, curve9yp);
        // Through setChildren, curve0xp leads via curve3x1yp, curve5x2yp and curve7x1yp to
        // curve9xp. A second chain runs from curve2xp via curve5x1yp and curve7x2yp to curve9xp.
        setNeighbors(curve0xp,    ORIGIN,    UNIT);
        setChildren (curve0xp,    curve3x1yp);

        // curve2xp appears only in cells[2] and cells[5], whose false-flagged corners are
        // curve7y1xp (0.75) and curve9yp, so it gets curve7y1xp and UNIT.
        setNeighbors(curve2xp,    curve7y1xp, UNIT);
        setChildren (curve2xp,    curve5x1yp);
        setSiblings (curve2xp,    curve0xp);

        // curve3x1yp, curve5x2yp and curve7x1yp get ORIGIN and curve7y1xp instead, because every
        // cell they bound lies between curve0yp and curve7y1xp.
        setNeighbors(curve3x1yp,  ORIGIN,     curve7y1xp);
        setChildren (curve3x1yp,  curve5x2yp);
        setSiblings (curve3x1yp,  curve0xp);

        setNeighbors(curve5x1yp,  curve7y1xp, UNIT);
        setChildren (curve5x1yp,  curve7x2yp);
        setSiblings (curve5x1yp,  curve2xp);

        setNeighbors(curve5x2yp,  ORIGIN,     curve7y1xp);
        setChildren (curve5x2yp,  curve7x1yp);
        setSiblings (curve5x2yp,  curve3x1yp);

        setNeighbors(curve7x1yp,  ORIGIN,     curve7y1xp);
        setChildren (curve7x1yp,  curve9xp);
        setSiblings (curve7x1yp,  curve5x2yp);

        setNeighbors(curve7x2yp,  curve7y1xp, UNIT);
        setChildren (curve7x2yp,  curve9xp);
        setSiblings (curve7x2yp,  curve5x1yp);

        setNeighbors(curve9xp,    ORIGIN,     UNIT);
        setSiblings (curve9xp,    curve7x1yp);

        setNeighbors(curve0yp,    ORIGIN,     UNIT);
        // curve0yp branches two ways. curve3y1xp reaches curve7y1xp in one step for cells[0], [1],
        // [3], [4], [6] and [7]. curve2yp and curve5y1xp split that same range into three for
        // cells[9] to cells[11].
        setChildren (curve0yp,    curve2yp,   curve3y1xp);

        setNeighbors(curve2yp,    curve7x1yp, UNIT);
        setChildren (curve2yp,    curve5y1xp);
        setSiblings (curve2yp,    curve0yp);

        setNeighbors(curve3y1xp,  ORIGIN,     curve7x1yp);
        setChildren (curve3y1xp,  curve7y1xp);
        setSiblings (curve3y1xp,  curve0yp);

        // curve5y1xp (0.5) is a corner only of cells[10] and cells[11], both between curve7x1yp
        // (0.7) and curve9xp.
        setNeighbors(curve5y1xp,  curve7x1yp, curve9xp);
        setChildren (curve5y1xp,  curve7y1xp);
        setSiblings (curve5y1xp,  curve2yp);

        setNeighbors(curve7y1xp,  ORIGIN,     UNIT);
        setChildren (curve7y1xp,  curve9yp);
        // curve7y1xp is where both false-flagged branches meet, so it lists curve5y1xp and
        // curve3y1xp as siblings.
        setSiblings (curve7y1xp,  curve5y1xp, curve3y1xp);

        setNeighbors(curve9yp,    ORIGIN,     UNIT);
        setSiblings (curve9yp,    curve7y1xp);

        // Each cell gives its two false-flagged corners first and third and its true-flagged
        // corners second and fourth. For example, cells[0] spans 0 to 0.375 against 0 to 0.3.
        cells[0]  = new CurveSegment(curve0yp,   curve0xp,   curve3y1xp, curve3x1yp);
        cells[1]  = new CurveSegment(curve3y1xp, curve0xp,   curve7y1xp, curve3x1yp);
        cells[2]  = new CurveSegment(curve7y1xp, curve0xp,   curve9yp,   curve2xp);
        cells[3]  = new CurveSegment(curve0yp,   curve3x1yp, curve3y1xp, curve5x2yp);
        cells[4]  = new CurveSegment(curve3y1xp, curve3x1yp, curve7y1xp, curve5x2yp);
        cells[5]  = new CurveSegment(curve7y1xp, curve2xp,   curve9yp,   curve5x1yp);
        cells[6]  = new CurveSegment(curve0yp,   curve5x2yp, curve3y1xp, curve7x1yp);
        cells[7]  = new CurveSegment(curve3y1xp, curve5x2yp, curve7y1xp, curve7x1yp);
        cells[8]  = new CurveSegment(curve7y1xp, curve5x1yp, curve9yp,   curve7x2yp);
        cells[9]  = new CurveSegment(curve0yp,   curve7x1yp, curve2yp,   curve9xp);
        cells[10] = new CurveSegment(curve2yp,   curve7x1yp, curve5y1xp, curve9xp);
        cells[11] = new CurveSegment(curve5y1xp, curve7x1yp, curve7y1xp, curve9xp);
        cells[12] = new CurveSegment(curve7y1xp, curve7x2yp, curve9yp,   curve9xp);
    }
}
