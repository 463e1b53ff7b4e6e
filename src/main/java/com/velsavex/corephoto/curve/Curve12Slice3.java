/*
 * Builds twelve cells in three true-flagged bands, 0–0.25, 0.25–0.75 and 0.75–1, each holding four
 * cells, from five true-flagged and six false-flagged points that are stored through copyNodes and
 * then linked. In the outer bands the false range is cut at 0.25, 0.5 and 0.75; the middle band
 * has no cut at 0.5, and true 0.5 (pAC0) splits false 0.25–0.75 into cells 5 and 6. Each
 * CurveSegment takes a low false, low true, high false and high true point.
 */
package com.velsavex.corephoto.curve;

public class Curve12Slice3 extends CurveBase {

    public Curve12Slice3() {
        super(12);
        // 6+5 is 11, the number of points passed to copyNodes; the numbered comments below follow
        // their order in that call.
        nodes = new CurvePoint[6+5];
        CurvePoint pAA0 = new CurvePoint(0f, true);
        CurvePoint pAB0 = new CurvePoint(0.25f, true);
        CurvePoint pAC0 = new CurvePoint(0.5f, true);
        CurvePoint pAD0 = new CurvePoint(0.75f, true);
        CurvePoint pAB1 = new CurvePoint(1f, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0.25f, false);
        CurvePoint pBA2 = new CurvePoint(0.5f, false);
        CurvePoint pBB0 = new CurvePoint(0.5f, false);
        CurvePoint pBB1 = new CurvePoint(0.75f, false);
        CurvePoint pBB2 = new CurvePoint(1f, false);

        copyNodes(nodes, pAA0, pAB0, pAC0, pAD0, pAB1, pBA0, pBA1, pBA2, pBB0, pBB1, pBB2);
        // 0
        setNeighbors(pAA0, ORIGIN, UNIT);
        setChildren(pAA0, pAB0);
        // 1
        setNeighbors(pAB0, ORIGIN, UNIT);
        setChildren(pAB0, pAC0);
        setSiblings(pAB0, pAA0);
        // 2
        setNeighbors(pAC0, pBA1, pBB1);
        setChildren(pAC0, pAD0);
        setSiblings(pAC0, pAB0);
        // 3
        setNeighbors(pAD0, ORIGIN, UNIT);
        setChildren(pAD0, pAB1);
        setSiblings(pAD0, pAC0);
        // 4
        setNeighbors(pAB1, ORIGIN, UNIT);
        setSiblings(pAB1, pAD0);
        // 5
        setNeighbors(pBA0, ORIGIN, UNIT);
        setChildren(pBA0, pBA1);
        // 6
        setNeighbors(pBA1, ORIGIN, UNIT);
        // pBA1 (0.25) starts cells in every band; its children are the two 0.5 points, pBA2 for
        // cell 1 and pBB0 for cell 9.
        setChildren(pBA1, pBA2, pBB0);
        setSiblings(pBA1, pBA0);
        // 7
        setNeighbors(pBA2, pAA0, pAB0);
        setChildren(pBA2, pBB1);
        setSiblings(pBA2, pBA1);
        // 8
        setNeighbors(pBB0, pAD0, pAB1);
        setChildren(pBB0, pBB1);
        setSiblings(pBB0, pBA1);
        // 9
        setNeighbors(pBB1, ORIGIN, UNIT);
        setChildren(pBB1, pBB2);
        // pBB1 (0.75) is reached from both 0.5 points, so both are its siblings.
        setSiblings(pBB1, pBB0, pBA2);
        // 10
        setNeighbors(pBB2, ORIGIN, UNIT);
        setSiblings(pBB2, pBB1);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBA1, pAB0);
        cells[1] = new CurveSegment(pBA1, pAA0, pBA2, pAB0);
        cells[2] = new CurveSegment(pBA2, pAA0, pBB1, pAB0);
        cells[3] = new CurveSegment(pBB1, pAA0, pBB2, pAB0);

        // Cell 4 spans the whole middle band from pAB0 to pAD0, while cells 5 and 6 stack at pAC0.
        cells[4] = new CurveSegment(pBA0, pAB0, pBA1, pAD0);
        cells[5] = new CurveSegment(pBA1, pAB0, pBB1, pAC0);
        cells[6] = new CurveSegment(pBA1, pAC0, pBB1, pAD0);
        cells[7] = new CurveSegment(pBB1, pAB0, pBB2, pAD0);

        cells[8] = new CurveSegment(pBA0, pAD0, pBA1, pAB1);
        cells[9] = new CurveSegment(pBA1, pAD0, pBB0, pAB1);
        cells[10] = new CurveSegment(pBB0, pAD0, pBB1, pAB1);
        cells[11] = new CurveSegment(pBB1, pAD0, pBB2, pAB1);
    }

}
