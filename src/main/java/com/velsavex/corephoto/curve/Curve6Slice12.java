/*
 * Builds a six-cell layout from nine true-flagged and six false-flagged CurvePoint objects. It
 * wires them, copies all fifteen into nodes, and forms cells[0] to cells[5] in the order false,
 * true, false, true. The false range is cut at 0.333 (pBA3) and 0.666 (pBB0). The lowest band
 * holds three cells split into true-side thirds, the middle band two cells split at 0.5, and the
 * top band one cell spanning the whole true range.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice12 extends CurveBase {

    public Curve6Slice12() {
        super(6);
        nodes = new CurvePoint[9+6];
        CurvePoint pAA0 = new CurvePoint(0, true);
        CurvePoint pAB0 = new CurvePoint(0, true);
        CurvePoint pAC0 = new CurvePoint(0, true);
        CurvePoint pAA1 = new CurvePoint(0.333f, true);
        CurvePoint pAB1 = new CurvePoint(0.5f, true);
        CurvePoint pAC1 = new CurvePoint(0.666f, true);
        CurvePoint pAD0 = new CurvePoint(1, true);
        CurvePoint pAB2 = new CurvePoint(1, true);
        CurvePoint pAC2 = new CurvePoint(1, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0, false);
        CurvePoint pBA2 = new CurvePoint(0, false);
        CurvePoint pBA3 = new CurvePoint(0.333f, false);
        CurvePoint pBB0 = new CurvePoint(0.666f, false);
        CurvePoint pBB1 = new CurvePoint(1, false);

        setNeighbors(pAA0, pBA0, pBA3);
        setChildren(pAA0, pAA1);
        setNeighbors(pAB0, pBA3, pBB0);
        setChildren(pAB0, pAB1);
        setNeighbors(pAC0, pBB0, pBB1);
        setChildren(pAC0, pAC2);
        setNeighbors(pAA1, ORIGIN, pBA3);
        setChildren(pAA1, pAC1);
        setSiblings(pAA1, pAA0);
        setNeighbors(pAB1, pBA3, pBB0);
        setChildren(pAB1, pAB2);
        setSiblings(pAB1, pAB0);
        setNeighbors(pAC1, ORIGIN, pBA3);
        setChildren(pAC1, pAD0);
        setSiblings(pAC1, pAA1);
        setNeighbors(pAD0, pBA2, pBA3);
        setSiblings(pAD0, pAC1);
        setNeighbors(pAB2, pBA3, pBB0);
        setSiblings(pAB2, pAB1);
        setNeighbors(pAC2, pBB0, pBB1);
        setSiblings(pAC2, pAC0);

        setNeighbors(pBA0, pAA0, pAA1);
        setChildren(pBA0, pBA3);
        setNeighbors(pBA1, pAA1, pAC1);
        setChildren(pBA1, pBA3);
        setNeighbors(pBA2, pAC1, pAD0);
        setChildren(pBA2, pBA3);
        setNeighbors(pBA3, ORIGIN, UNIT);
        setChildren(pBA3, pBB0);
        // pBA0, pBA1 and pBA2 all sit at 0, but each is wired to a different third of the true
        // range: pAA0–pAA1, pAA1–pAC1, and pAC1–pAD0. pBA3 therefore names all three as siblings.
        setSiblings(pBA3, pBA0, pBA1, pBA2);
        setNeighbors(pBB0, ORIGIN, UNIT);
        setChildren(pBB0, pBB1);
        setSiblings(pBB0, pBA3);
        setNeighbors(pBB1, pAC0, pAC2);
        setSiblings(pBB1, pBB0);
        copyNodes(nodes, pAA0, pAB0, pAC0, pAA1, pAB1, pAC1, pAD0, pAB2, pAC2, pBA0, pBA1, pBA2, pBA3, pBB0, pBB1);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBA3, pAA1);
        // The areas add to 3 × 1/9 for the lowest band, plus 2 × (1/3 × 1/2) for the middle band,
        // plus 1/3 for cells[5], giving 1.
        cells[1] = new CurveSegment(pBA1, pAA1, pBA3, pAC1);
        cells[2] = new CurveSegment(pBA2, pAC1, pBA3, pAD0);
        cells[3] = new CurveSegment(pBA3, pAB0, pBB0, pAB1);
        cells[4] = new CurveSegment(pBA3, pAB1, pBB0, pAB2);
        cells[5] = new CurveSegment(pBB0, pAC0, pBB1, pAC2);
    }

}
