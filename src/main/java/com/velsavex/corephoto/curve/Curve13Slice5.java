/*
 * Builds a fixed thirteen-cell layout from twelve CurvePoint objects, six with flag true and six
 * with flag false; each group runs from 0 to 1 with two separate points at 0.5. Each group's
 * children split after its 0.25 point into its two 0.5 points and rejoin at its 0.75 point. Each
 * of those doubled points bounds only a short stretch of the opposite range. cells[8] is the one
 * cell bounded only by the split and rejoin points of both groups.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice5 extends CurveBase {
    public Curve13Slice5() {
        super(13);
        nodes = new CurvePoint[12];

        CurvePoint curve0xp     = new CurvePoint(0.00f, true);
        CurvePoint curve2xp     = new CurvePoint(0.25f, true);
        // The two 0.5 points are separate objects with different neighbors below: curve3x1yp_0 has
        // ORIGIN and curve2yp, and curve3x1yp_1 has curve5yp_0 and UNIT.
        CurvePoint curve3x1yp_0 = new CurvePoint(0.50f, true);
        CurvePoint curve3x1yp_1 = new CurvePoint(0.50f, true);
        CurvePoint curve5xp     = new CurvePoint(0.75f, true);
        CurvePoint curve6xp     = new CurvePoint(1.00f, true);

        CurvePoint curve0yp     = new CurvePoint(0.00f, false);
        CurvePoint curve2yp     = new CurvePoint(0.25f, false);
        CurvePoint curve3y1xp   = new CurvePoint(0.50f, false);
        CurvePoint curve3y2xp   = new CurvePoint(0.50f, false);
        CurvePoint curve5yp_0   = new CurvePoint(0.75f, false);
        CurvePoint curve5yp_1   = new CurvePoint(1.00f, false);

        copyNodes(nodes, curve0xp,   curve2xp,        curve3x1yp_0,
                  curve3x1yp_1, curve5xp,      curve6xp,
                  curve0yp,   curve2yp,        curve3y1xp,
                  curve3y2xp, curve5yp_0,      curve5yp_1);

        setNeighbors(curve0xp,     ORIGIN,     UNIT);
        setChildren (curve0xp,     curve2xp);

        setNeighbors(curve2xp,     ORIGIN,     UNIT);
        setChildren (curve2xp,     curve3x1yp_0, curve3x1yp_1);
        setSiblings (curve2xp,     curve0xp);

        // curve3x1yp_0 appears only in cells[4] and cells[5], both spanning curve0yp to curve2yp
        // (0 to 0.25), which matches its ORIGIN and curve2yp.
        setNeighbors(curve3x1yp_0, ORIGIN,     curve2yp);
        setChildren (curve3x1yp_0, curve5xp);
        setSiblings (curve3x1yp_0, curve2xp);

        setNeighbors(curve3x1yp_1, curve5yp_0, UNIT);
        setChildren (curve3x1yp_1, curve5xp);
        setSiblings (curve3x1yp_1, curve2xp);

        setNeighbors(curve5xp,     ORIGIN,     UNIT);
        setChildren (curve5xp,     curve6xp);
        setSiblings (curve5xp,     curve3x1yp_0, curve3x1yp_1);

        setNeighbors(curve6xp,     ORIGIN,     UNIT);
        setSiblings (curve6xp,     curve5xp);

        setNeighbors(curve0yp,     ORIGIN,     UNIT);
        setChildren (curve0yp,     curve2yp);

        setNeighbors(curve2yp,     ORIGIN,     UNIT);
        setChildren (curve2yp,     curve3y1xp, curve3y2xp);
        setSiblings (curve2yp,     curve0yp);

        // curve3y1xp sits only in cells[1] and cells[2], between curve0xp (0) and curve2xp (0.25).
        // curve3y2xp sits only in cells[10] and cells[11], between curve5xp (0.75) and curve6xp
        // (1).
        setNeighbors(curve3y1xp,   curve0xp,   curve2xp);
        setChildren (curve3y1xp,   curve5yp_0);
        setSiblings (curve3y1xp,   curve2yp);

        setNeighbors(curve3y2xp,   curve5xp,   curve6xp);
        setChildren (curve3y2xp,   curve5yp_0);
        setSiblings (curve3y2xp,   curve2yp);

        setNeighbors(curve5yp_0,   ORIGIN,     UNIT);
        setChildren (curve5yp_0,   curve5yp_1);
        // curve5yp_0 is the rejoin point, so it names both 0.5 points as siblings, just as
        // curve5xp does for the true-flagged pair.
        setSiblings (curve5yp_0,   curve3y2xp, curve3y1xp);

        setNeighbors(curve5yp_1,   ORIGIN,     UNIT);
        setSiblings (curve5yp_1,   curve5yp_0);

        // cells[0] to cells[3] step through the false-flagged chain via curve3y1xp within curve0xp
        // to curve2xp. cells[9] to cells[12] do the same via curve3y2xp within curve5xp to
        // curve6xp.
        cells[0]  = new CurveSegment(curve0yp,     curve0xp,     curve2yp,     curve2xp);
        cells[1]  = new CurveSegment(curve2yp,     curve0xp,     curve3y1xp,   curve2xp);
        cells[2]  = new CurveSegment(curve3y1xp,   curve0xp,     curve5yp_0,   curve2xp);

        cells[3]  = new CurveSegment(curve5yp_0,   curve0xp,     curve5yp_1,   curve2xp);
        cells[4]  = new CurveSegment(curve0yp,     curve2xp,     curve2yp,     curve3x1yp_0);
        cells[5]  = new CurveSegment(curve0yp,     curve3x1yp_0, curve2yp,     curve5xp);
        cells[6]  = new CurveSegment(curve5yp_0,   curve2xp,     curve5yp_1,   curve3x1yp_1);
        cells[7]  = new CurveSegment(curve5yp_0,   curve3x1yp_1, curve5yp_1,   curve5xp);

        // The true-flagged range curve2xp to curve5xp is covered in three parts by false-flagged
        // value: cells[4] and cells[5] take 0 to 0.25, cells[8] takes 0.25 to 0.75, and cells[6]
        // and cells[7] take 0.75 to 1.
        cells[8]  = new CurveSegment(curve2yp,     curve2xp,     curve5yp_0,   curve5xp);
        cells[9]  = new CurveSegment(curve0yp,     curve5xp,     curve2yp,     curve6xp);
        cells[10] = new CurveSegment(curve2yp,     curve5xp,     curve3y2xp,   curve6xp);
        cells[11] = new CurveSegment(curve3y2xp,   curve5xp,     curve5yp_0,   curve6xp);
        cells[12] = new CurveSegment(curve5yp_0,   curve5xp,     curve5yp_1,   curve6xp);
    }
}
