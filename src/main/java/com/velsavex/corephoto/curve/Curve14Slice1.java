/*
 * Builds a fixed fourteen-cell layout from fourteen CurvePoint objects with values from 0 to 1.
 * The true-flagged children split after h1 into h2, h3 and h4 and rejoin at h5. Each of those
 * three bounds only part of the false-flagged range, so the stretch from h1 to h5 is divided
 * differently across that range. The false-flagged points are likewise bounded only by the
 * true-flagged stretch their own cells use.
 */
package com.velsavex.corephoto.curve;

/** Fourteen cells laid out on seven h-lines and seven v-lines. */
public class Curve14Slice1 extends CurveBase {

    public Curve14Slice1() {
        super(14);

        nodes = new CurvePoint[14];
        final CurvePoint h0 = new CurvePoint(0.0f, true);
        final CurvePoint h1 = new CurvePoint(0.25f, true);
        final CurvePoint h2 = new CurvePoint(0.5f, true);
        // h2 and h3 both hold 0.5 but are separate objects with different neighbors. h2 takes
        // ORIGIN and v1 and is used in cells[3] and cells[7]; h3 takes v5 and UNIT and is used in
        // cells[6] and cells[10].
        final CurvePoint h3 = new CurvePoint(0.5f, true);
        final CurvePoint h4 = new CurvePoint(0.55f, true);
        final CurvePoint h5 = new CurvePoint(0.75f, true);
        final CurvePoint h6 = new CurvePoint(1.0f, true);

        final CurvePoint v0 = new CurvePoint(0.0f, false);
        final CurvePoint v1 = new CurvePoint(0.25f, false);
        final CurvePoint v2 = new CurvePoint(0.375f, false);
        final CurvePoint v3 = new CurvePoint(0.45f, false);
        final CurvePoint v4 = new CurvePoint(0.625f, false);
        final CurvePoint v5 = new CurvePoint(0.75f, false);
        final CurvePoint v6 = new CurvePoint(1.0f, false);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, v0, v1, v2, v3, v4, v5, v6);

        setNeighbors(h0, ORIGIN, UNIT);
        setChildren(h0, h1);

        setNeighbors(h1, ORIGIN, UNIT);
        setChildren(h1, h2, h3, h4);
        setSiblings(h1, h0);

        setNeighbors(h2, ORIGIN, v1);
        setChildren(h2, h5);
        setSiblings(h2, h1);

        setNeighbors(h3, v5, UNIT);
        setChildren(h3, h5);
        setSiblings(h3, h1);

        // h4 (0.55) is a corner only of cells[4], cells[5], cells[8] and cells[9], whose
        // false-flagged corners run from v1 (0.25) to v5 (0.75).
        setNeighbors(h4, v1, v5);
        setChildren(h4, h5);
        setSiblings(h4, h1);

        setNeighbors(h5, ORIGIN, UNIT);
        setChildren(h5, h6);
        setSiblings(h5, h2, h3, h4);

        setNeighbors(h6, ORIGIN, UNIT);
        setSiblings(h6, h5);

        setNeighbors(v0, ORIGIN, UNIT);
        setChildren(v0, v1);

        // Each false-flagged point's neighbors match its cells: v1 appears in cells from h1 to h6,
        // v2 only in cells[0] and cells[1] between h0 and h1, and v4 only in cells[12] and
        // cells[13] from h5 onward.
        setNeighbors(v1, h1, h6);
        setChildren(v1, v3, v4);
        setSiblings(v1, v0);

        setNeighbors(v2, h0, h1);
        setChildren(v2, v5);
        setSiblings(v2, v0);

        setNeighbors(v3, h1, h5);
        setChildren(v3, v5);
        setSiblings(v3, v1);

        setNeighbors(v4, h5, UNIT);
        setChildren(v4, v6);
        setSiblings(v4, v1);

        setNeighbors(v5, h0, h5);
        setChildren(v5, v6);
        setSiblings(v5, v2, v3);

        setNeighbors(v6, ORIGIN, UNIT);
        setSiblings(v6, v5, v4);

        // The cells come in four runs. h0 to h1 is cut at v2 and v5. The next two runs are cut at
        // v1, v3 and v5, and they meet at h2, h4 or h3 depending on the column. h5 to h6 is cut at
        // v1 and v4.
        cells[0] = new CurveSegment(v0, h0, v2, h1);
        cells[1] = new CurveSegment(v2, h0, v5, h1);
        cells[2] = new CurveSegment(v5, h0, v6, h1);
        cells[3] = new CurveSegment(v0, h1, v1, h2);
        cells[4] = new CurveSegment(v1, h1, v3, h4);
        cells[5] = new CurveSegment(v3, h1, v5, h4);
        cells[6] = new CurveSegment(v5, h1, v6, h3);
        cells[7] = new CurveSegment(v0, h2, v1, h5);
        cells[8] = new CurveSegment(v1, h4, v3, h5);
        cells[9] = new CurveSegment(v3, h4, v5, h5);
        cells[10] = new CurveSegment(v5, h3, v6, h5);
        cells[11] = new CurveSegment(v0, h5, v1, h6);
        cells[12] = new CurveSegment(v1, h5, v4, h6);
        cells[13] = new CurveSegment(v4, h5, v6, h6);
    }
}
