/*
 * Builds a plain grid of twelve cells: four true-flagged bands cut at 0, 0.25, 0.5, 0.75 and 1 and
 * three false-flagged ranges cut at 0, 0.25, 0.7 and 1. The constructor stores the nine points
 * with copyNodes, chains each flag's points in rising order through setChildren and setSiblings,
 * and fills cells band by band. Each cell index is three times the band number plus the range
 * number.
 */
package com.velsavex.corephoto.curve;

public class Curve12Slice4 extends CurveBase {

    public Curve12Slice4() {
        super(12);
        // 6 + 3 is 9, the number of points passed to copyNodes.
        nodes = new CurvePoint[6 + 3];
        CurvePoint pAA0 = new CurvePoint(0f, true);
        CurvePoint pAB0 = new CurvePoint(0.25f, true);
        CurvePoint pAC0 = new CurvePoint(0.5f, true);
        CurvePoint pAC1 = new CurvePoint(0.75f, true);
        CurvePoint pAC2 = new CurvePoint(1f, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBB0 = new CurvePoint(0.25f, false);
        // At 0.7 rather than 0.75, this point makes the middle false range 0.25–0.7 wider than the
        // outer two.
        CurvePoint pBB1 = new CurvePoint(0.7f, false);
        CurvePoint pBB2 = new CurvePoint(1f, false);

        copyNodes(nodes, pAA0, pAB0, pAC0, pAC1, pAC2, pBA0, pBB0, pBB1, pBB2);

        // Every point here spans the full opposite range, so each gets ORIGIN and UNIT as
        // neighbors.
        setNeighbors(pAA0, ORIGIN, UNIT);
        setChildren(pAA0, pAB0);
        setNeighbors(pAB0, ORIGIN, UNIT);
        setChildren(pAB0, pAC0);
        setSiblings(pAB0, pAA0);
        setNeighbors(pAC0, ORIGIN, UNIT);
        setChildren(pAC0, pAC1);
        setSiblings(pAC0, pAB0);
        setNeighbors(pAC1, ORIGIN, UNIT);
        setChildren(pAC1, pAC2);
        setSiblings(pAC1, pAC0);
        setNeighbors(pAC2, ORIGIN, UNIT);
        setSiblings(pAC2, pAC1);

        setNeighbors(pBA0, ORIGIN, UNIT);
        setChildren(pBA0, pBB0);
        setNeighbors(pBB0, ORIGIN, UNIT);
        setChildren(pBB0, pBB1);
        setSiblings(pBB0, pBA0);
        setNeighbors(pBB1, ORIGIN, UNIT);
        setChildren(pBB1, pBB2);
        setSiblings(pBB1, pBB0);
        setNeighbors(pBB2, ORIGIN, UNIT);
        setSiblings(pBB2, pBB1);

        //r0
        cells[0] = new CurveSegment(pBA0, pAA0, pBB0, pAB0);
        cells[1] = new CurveSegment(pBB0, pAA0, pBB1, pAB0);
        cells[2] = new CurveSegment(pBB1, pAA0, pBB2, pAB0);

        //r1
        cells[3] = new CurveSegment(pBA0, pAB0, pBB0, pAC0);
        cells[4] = new CurveSegment(pBB0, pAB0, pBB1, pAC0);
        cells[5] = new CurveSegment(pBB1, pAB0, pBB2, pAC0);

        //r2
        cells[6] = new CurveSegment(pBA0, pAC0, pBB0, pAC1);
        // Band 2 (true 0.5–0.75), range 1 (false 0.25–0.7): 3 × 2 + 1 = 7.
        cells[7] = new CurveSegment(pBB0, pAC0, pBB1, pAC1);
        cells[8] = new CurveSegment(pBB1, pAC0, pBB2, pAC1);

        //r3
        cells[9] = new CurveSegment(pBA0, pAC1, pBB0, pAC2);
        cells[10] = new CurveSegment(pBB0, pAC1, pBB1, pAC2);
        cells[11] = new CurveSegment(pBB1, pAC1, pBB2, pAC2);
    }

}
