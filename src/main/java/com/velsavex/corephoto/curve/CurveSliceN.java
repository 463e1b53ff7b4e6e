/*
 * Builds the six cells from seven false-flagged and eight true-flagged points. The columns meet at
 * vM; the left one is cut at hL1 (0.5) and the right one at hR1 to hR3 (0.25, 0.5, 0.75). The
 * columns keep separate true-flagged points even where values match, such as hL1 and hR2 at 0.5,
 * so each side's cuts are separate objects.
 */
package com.velsavex.corephoto.curve;

/**
 * Six cells in two columns: two rows on the left and four on the right ({@link Curve6Slice4}
 * turned on its side).
 */
public class CurveSliceN extends CurveBase {
    public CurveSliceN() {
        super(6);
        nodes = new CurvePoint[15];

        CurvePoint vL0 = new CurvePoint(0.0f, false);
        CurvePoint vL1 = new CurvePoint(0.0f, false);
        CurvePoint vM = new CurvePoint(0.5f, false);
        CurvePoint vR0 = new CurvePoint(1.0f, false);
        CurvePoint vR1 = new CurvePoint(1.0f, false);
        CurvePoint vR2 = new CurvePoint(1.0f, false);
        CurvePoint vR3 = new CurvePoint(1.0f, false);

        CurvePoint hL0 = new CurvePoint(0.0f, true);
        CurvePoint hL1 = new CurvePoint(0.5f, true);
        CurvePoint hL2 = new CurvePoint(1.0f, true);
        CurvePoint hR0 = new CurvePoint(0.0f, true);
        CurvePoint hR1 = new CurvePoint(0.25f, true);
        CurvePoint hR2 = new CurvePoint(0.5f, true);
        CurvePoint hR3 = new CurvePoint(0.75f, true);
        CurvePoint hR4 = new CurvePoint(1.0f, true);

        // vL0 and vL1 both sit at 0, one for each left row.
        setNeighbors(vL0, hL0, hL1);
        setChildren(vL0, vM);

        setNeighbors(vL1, hL1, hL2);
        setChildren(vL1, vM);

        setNeighbors(vM, ORIGIN, UNIT);
        // vM borders every cell, so it has the two left edges as siblings and the four right edges
        // as children.
        setChildren(vM, vR0, vR1, vR2, vR3);
        setSiblings(vM, vL0, vL1);

        setNeighbors(vR0, hR0, hR1);
        setSiblings(vR0, vM);

        setNeighbors(vR1, hR1, hR2);
        setSiblings(vR1, vM);

        setNeighbors(vR2, hR2, hR3);
        setSiblings(vR2, vM);

        setNeighbors(vR3, hR3, hR4);
        setSiblings(vR3, vM);

        setNeighbors(hL0, vL0, vM);
        setChildren(hL0, hL1);

        // hL1 separates only left-column cells, hence ORIGIN to vM; hR1 to hR3 likewise run from
        // vM to UNIT.
        setNeighbors(hL1, ORIGIN, vM);
        setChildren(hL1, hL2);
        setSiblings(hL1, hL0);

        setNeighbors(hL2, vL1, vM);
        setSiblings(hL2, hL1);

        // hR0 and hR4 close only the first and last right cells, bounded by vM and that cell's own
        // right edge.
        setNeighbors(hR0, vM, vR0);
        setChildren(hR0, hR1);

        setNeighbors(hR1, vM, UNIT);
        setChildren(hR1, hR2);
        setSiblings(hR1, hR0);

        setNeighbors(hR2, vM, UNIT);
        setChildren(hR2, hR3);
        setSiblings(hR2, hR1);

        setNeighbors(hR3, vM, UNIT);
        setChildren(hR3, hR4);
        setSiblings(hR3, hR2);

        setNeighbors(hR4, vM, vR3);
        setSiblings(hR4, hR3);

        copyNodes(nodes, vL0, vL1, vM, vR0, vR1, vR2, vR3, hL0, hL1, hL2, hR0, hR1, hR2, hR3, hR4);

        cells[0] = new CurveSegment(vL0, hL0, vM, hL1);
        cells[1] = new CurveSegment(vL1, hL1, vM, hL2);
        cells[2] = new CurveSegment(vM, hR0, vR0, hR1);
        cells[3] = new CurveSegment(vM, hR1, vR1, hR2);
        cells[4] = new CurveSegment(vM, hR2, vR2, hR3);
        cells[5] = new CurveSegment(vM, hR3, vR3, hR4);
    }
}
