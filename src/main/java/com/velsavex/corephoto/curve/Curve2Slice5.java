/*
 * Builds two side-by-side cells split at the false-flagged pBA1 (0.5) and staggered on the
 * true-flagged values: cells[0] runs 0 to 0.8 and cells[1] runs 0.2 to 1.0.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice5 extends CurveBase {

    public Curve2Slice5() {
        super(2);
        // 5 + 2 matches the seven points: four true-flagged and three false-flagged.
        nodes = new CurvePoint[5+ 2];
        CurvePoint pAA0 = new CurvePoint(0f, true);
        CurvePoint pAA1 = new CurvePoint(0.2f, true);
        CurvePoint pAB0 = new CurvePoint(0.8f, true);
        CurvePoint pAB1 = new CurvePoint(1.0f, true);

        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0.5f, false);
        CurvePoint pBA2 = new CurvePoint(1f, false);

        // Each true-flagged point bounds one cell, so its neighbors are that cell's false-flagged
        // pair; only pBA1, the shared edge, gets ORIGIN and UNIT.
        setNeighbors(pAA0, pBA0, pBA1);
        setChildren(pAA0, pAB0);

        setNeighbors(pAA1, pBA1, pBA2);
        setChildren(pAA1, pAB1);

        setNeighbors(pAB0, pBA0, pBA1);
        setSiblings(pAB0, pAA0);

        setNeighbors(pAB1, pBA1, pBA2);
        setSiblings(pAB1, pAA1);

        setNeighbors(pBA0, pAA0, pAB0);
        setChildren(pBA0, pBA1);

        setNeighbors(pBA1, ORIGIN, UNIT);
        setSiblings(pBA1, pBA0);
        setChildren(pBA1, pBA2);

        setNeighbors(pBA2, pAA1, pAB1);
        setSiblings(pBA2, pBA1);

        copyNodes(nodes, pBA0, pBA1, pBA2, pAA0, pAA1, pAB0, pAB1);

        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBA1, pAB0);
        cells[1] = new CurveSegment(pBA1, pAA1, pBA2, pAB1);
    }

}
