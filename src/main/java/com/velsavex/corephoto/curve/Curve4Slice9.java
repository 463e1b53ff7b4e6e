/*
 * Builds three bands over the true-flagged splits at 0, 0.333, 0.666 and 1, and divides the middle
 * band at a false-flagged split of 0.5. In false-range × true-range form the cells are 0–1 ×
 * 0–0.333, 0–0.5 × 0.333–0.666, 0.5–1 × 0.333–0.666 and 0–1 × 0.666–1.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice9 extends CurveBase {

    public Curve4Slice9() {
        super(4);
        // Four true-flagged and seven false-flagged points fill the eleven slots.
        nodes = new CurvePoint[4+7];
        CurvePoint pAA0 = new CurvePoint(0, true);
        CurvePoint pAB0 = new CurvePoint(0.333f, true);
        CurvePoint pAC0 = new CurvePoint(0.666f, true);
        CurvePoint pAD0 = new CurvePoint(1, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBB0 = new CurvePoint(0, false);
        CurvePoint pBC0 = new CurvePoint(0, false);
        CurvePoint pBD0 = new CurvePoint(0.5f, false);
        CurvePoint pBE0 = new CurvePoint(1, false);
        CurvePoint pBF0 = new CurvePoint(1, false);
        CurvePoint pBG0 = new CurvePoint(1, false);

        setNeighbors(pAA0, pBA0, pBE0);
        setChildren(pAA0, pAB0);
        setNeighbors(pAB0, ORIGIN, UNIT);
        setChildren(pAB0, pAC0);
        setSiblings(pAB0, pAA0);
        setNeighbors(pAC0, ORIGIN, UNIT);
        setChildren(pAC0, pAD0);
        setSiblings(pAC0, pAB0);
        setNeighbors(pAD0, pBC0, pBG0);
        setSiblings(pAD0, pAC0);
        setNeighbors(pBA0, pAA0, pAB0);
        setChildren(pBA0, pBE0);
        setNeighbors(pBB0, pAB0, pAC0);
        setChildren(pBB0, pBD0);
        setNeighbors(pBC0, pAC0, pAD0);
        setChildren(pBC0, pBG0);
        // pBD0 at 0.5 only splits the middle band, so its bounds are pAB0 and pAC0. It is the
        // child of pBB0 and the parent of pBF0.
        setNeighbors(pBD0, pAB0, pAC0);
        setChildren(pBD0, pBF0);
        setSiblings(pBD0, pBB0);
        setNeighbors(pBE0, pAA0, pAB0);
        setSiblings(pBE0, pBA0);
        setNeighbors(pBF0, pAB0, pAC0);
        setSiblings(pBF0, pBD0);
        setNeighbors(pBG0, pAC0, pAD0);
        setSiblings(pBG0, pBC0);
        copyNodes(nodes, pAA0, pAB0, pAC0, pAD0, pBA0, pBB0, pBC0, pBD0, pBE0, pBF0, pBG0);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBE0, pAB0);
        // Cells 1 and 2 share pAB0 and pAC0 and meet at pBD0, which ends cell 1 and starts cell 2.
        cells[1] = new CurveSegment(pBB0, pAB0, pBD0, pAC0);
        cells[2] = new CurveSegment(pBD0, pAB0, pBF0, pAC0);
        cells[3] = new CurveSegment(pBC0, pAC0, pBG0, pAD0);
    }

}
