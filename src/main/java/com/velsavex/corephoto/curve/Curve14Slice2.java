/*
 * Builds a fixed fourteen-cell layout from seventeen CurvePoint objects, eleven with flag true and
 * six with flag false. From h0 the true-flagged children split into three chains that all end at
 * h10, one per false-flagged range: h1, h5, h8 for v0 to v1; h3, h4, h7 for v1 to v4; and h2, h6,
 * h9 for v4 to v5. The false-flagged chain splits at v1 into v2 and v3, which cut only the first
 * and last cells of the middle range.
 */
package com.velsavex.corephoto.curve;

/** Fourteen cells laid out on eleven h-lines and six v-lines. */
public class Curve14Slice2 extends CurveBase {

    public Curve14Slice2() {
        super(14);

        nodes = new CurvePoint[17];
        final CurvePoint h0 = new CurvePoint(0.0f, true);
        final CurvePoint h1 = new CurvePoint(0.2f, true);
        // h1 and h2 share 0.2, as do h5 and h6 and h8 and h9, yet each pair belongs to different
        // chains. For example, h1 has ORIGIN and v1 while h2 has v4 and UNIT.
        final CurvePoint h2 = new CurvePoint(0.2f, true);
        final CurvePoint h3 = new CurvePoint(0.27f, true);
        final CurvePoint h4 = new CurvePoint(0.54f, true);
        final CurvePoint h5 = new CurvePoint(0.6f, true);
        final CurvePoint h6 = new CurvePoint(0.6f, true);
        final CurvePoint h7 = new CurvePoint(0.73f, true);
        final CurvePoint h8 = new CurvePoint(0.8f, true);
        final CurvePoint h9 = new CurvePoint(0.8f, true);
        final CurvePoint h10 = new CurvePoint(1.0f, true);

        final CurvePoint v0 = new CurvePoint(0.0f, false);
        final CurvePoint v1 = new CurvePoint(0.3f, false);
        final CurvePoint v2 = new CurvePoint(0.5f, false);
        final CurvePoint v3 = new CurvePoint(0.5f, false);
        final CurvePoint v4 = new CurvePoint(0.7f, false);
        final CurvePoint v5 = new CurvePoint(1.0f, false);

        copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, v0, v1, v2, v3, v4, v5);

        setNeighbors(h0, ORIGIN, UNIT);
        setChildren(h0, h1, h2, h3);

        setNeighbors(h1, ORIGIN, v1);
        setChildren(h1, h5);
        setSiblings(h1, h0);

        setNeighbors(h2, v4, UNIT);
        setChildren(h2, h6);
        setSiblings(h2, h0);

        // h3, h4 and h7 take v1 (0.3) and v4 (0.7), matching the false-flagged corners of
        // cells[1], [2], [5], [8], [11] and [12].
        setNeighbors(h3, v1, v4);
        setChildren(h3, h4);
        setSiblings(h3, h0);

        setNeighbors(h4, v1, v4);
        setChildren(h4, h7);
        setSiblings(h4, h3);

        setNeighbors(h5, ORIGIN, v1);
        setChildren(h5, h8);
        setSiblings(h5, h1);

        setNeighbors(h6, v4, UNIT);
        setChildren(h6, h9);
        setSiblings(h6, h2);

        setNeighbors(h7, v1, v4);
        setChildren(h7, h10);
        setSiblings(h7, h4);

        setNeighbors(h8, ORIGIN, v1);
        setChildren(h8, h10);
        setSiblings(h8, h5);

        setNeighbors(h9, v4, v5);
        setChildren(h9, h10);
        setSiblings(h9, h6);

        setNeighbors(h10, ORIGIN, UNIT);
        setSiblings(h10, h8, h7, h9);

        setNeighbors(v0, ORIGIN, UNIT);
        setChildren(v0, v1);

        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, v2, v3);
        setSiblings(v1, v0);

        // v2 and v3 both hold 0.5. v2 is bounded by h0 and h3 and splits only cells[1] and
        // cells[2]; v3 is bounded by h7 and h10 and splits only cells[11] and cells[12]. cells[5]
        // and cells[8] span v1 to v4 unbroken.
        setNeighbors(v2, h0, h3);
        setChildren(v2, v4);
        setSiblings(v2, v1);

        setNeighbors(v3, h7, h10);
        setChildren(v3, v4);
        setSiblings(v3, v1);

        setNeighbors(v4, ORIGIN, UNIT);
        setChildren(v4, v5);
        setSiblings(v4, v3, v2);

        setNeighbors(v5, ORIGIN, UNIT);
        setSiblings(v5, v4);

        // Each cell takes consecutive points of one chain. For example, cells[7] runs from v0 to
        // v1 between h5 (0.6) and h8 (0.8), while cells[8] runs from v1 to v4 between h4 (0.54)
        // and h7 (0.73).
        cells[0] = new CurveSegment(v0, h0, v1, h1);
        cells[1] = new CurveSegment(v1, h0, v2, h3);
        cells[2] = new CurveSegment(v2, h0, v4, h3);
        cells[3] = new CurveSegment(v4, h0, v5, h2);
        cells[4] = new CurveSegment(v0, h1, v1, h5);
        cells[5] = new CurveSegment(v1, h3, v4, h4);
        cells[6] = new CurveSegment(v4, h2, v5, h6);
        cells[7] = new CurveSegment(v0, h5, v1, h8);
        cells[8] = new CurveSegment(v1, h4, v4, h7);
        cells[9] = new CurveSegment(v4, h6, v5, h9);
        cells[10] = new CurveSegment(v0, h8, v1, h10);
        cells[11] = new CurveSegment(v1, h7, v3, h10);
        cells[12] = new CurveSegment(v3, h7, v4, h10);
        cells[13] = new CurveSegment(v4, h9, v5, h10);
    }
}
