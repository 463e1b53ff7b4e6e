/*
 * Builds five cells around a false-flagged split at 0.5. The first half is cut into thirds by
 * true-flagged points at 0.333 and 0.666, and the second half is cut into halves at 0.5. In
 * false-range × true-range form the cells are 0–0.5 × 0–0.333, 0–0.5 × 0.333–0.666, 0–0.5 ×
 * 0.666–1, 0.5–1 × 0–0.5 and 0.5–1 × 0.5–1.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice16 extends CurveBase {

    public Curve5Slice16() {
        super(5);
        // Seven true-flagged and six false-flagged points fill the 13 slots.
        nodes = new CurvePoint[8+5];
        CurvePoint pAA0 = new CurvePoint(0, true);
        CurvePoint pAB0 = new CurvePoint(0, true);
        CurvePoint pAC0 = new CurvePoint(0.333f, true);
        CurvePoint pAD0 = new CurvePoint(0.5f, true);
        CurvePoint pAA1 = new CurvePoint(0.666f, true);
        CurvePoint pAB1 = new CurvePoint(1, true);
        CurvePoint pAB2 = new CurvePoint(1, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0, false);
        CurvePoint pBA2 = new CurvePoint(0, false);
        CurvePoint pBB0 = new CurvePoint(0.5f, false);
        CurvePoint pBC0 = new CurvePoint(1, false);
        CurvePoint pBC1 = new CurvePoint(1, false);

        setNeighbors(pAA0, pBA0, pBB0);
        setChildren(pAA0, pAC0);
        setNeighbors(pAB0,pBB0, pBC0);
        setChildren(pAB0, pAD0);
        // pAC0 and pAA1 only split the first half, so they run from ORIGIN to pBB0; pAD0 splits
        // the second half, from pBB0 to UNIT.
        setNeighbors(pAC0, ORIGIN, pBB0);
        setChildren(pAC0, pAA1);
        setSiblings(pAC0, pAA0);
        setNeighbors(pAD0, pBB0, UNIT);
        setChildren(pAD0, pAB2);
        setSiblings(pAD0, pAB0);
        setNeighbors(pAA1, ORIGIN, pBB0);
        setChildren(pAA1, pAB1);
        setSiblings(pAA1, pAC0);
        setNeighbors(pAB1, pBA2, pBB0);
        setSiblings(pAB1, pAA1);
        setNeighbors(pAB2, pBB0, pBC1);
        setSiblings(pAB2, pAD0);

        setNeighbors(pBA0, pAA0, pAC0);
        setChildren(pBA0, pBB0);
        setNeighbors(pBA1, pAC0, pAA1);
        setChildren(pBA1, pBB0);
        setNeighbors(pBA2, pAA1, pAB1);
        setChildren(pBA2, pBB0);
        // pBB0 is the 0.5 bound of every cell, so it lists all three 0 points as siblings and both
        // 1 points as children.
        setNeighbors(pBB0, ORIGIN, UNIT);
        setChildren(pBB0, pBC0, pBC1);
        setSiblings(pBB0, pBA0, pBA1, pBA2);
        setNeighbors(pBC0, pAB0, pAD0);
        setSiblings(pBC0, pBB0);
        setNeighbors(pBC1, pAD0, pAB2);
        setSiblings(pBC1, pBB0);
        copyNodes(nodes, pAA0, pAB0, pAC0, pAD0, pAA1, pAB1, pAB2, pBA0, pBA1, pBA2, pBB0, pBC0, pBC1);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBB0, pAC0);
        cells[1] = new CurveSegment(pBA1, pAC0, pBB0, pAA1);
        cells[2] = new CurveSegment(pBA2, pAA1, pBB0, pAB1);
        cells[3] = new CurveSegment(pBB0, pAB0, pBC0, pAD0);
        cells[4] = new CurveSegment(pBB0, pAD0, pBC1, pAB2);
    }

}
