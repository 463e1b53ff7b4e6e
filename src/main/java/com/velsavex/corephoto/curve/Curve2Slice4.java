/*
 * Builds two cells that share the true-flagged edge pAA1 at 0.3: cells[0] covers false-flagged 0.7
 * to 1.0 over true-flagged 0 to 0.3, and cells[1] covers 0 to 0.7 over 0.3 to 1.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice4 extends CurveBase {

    public Curve2Slice4() {
        super(2);
        // 5 + 2 equals the seven points created below, three true-flagged and four false-flagged.
        nodes = new CurvePoint[ 5 + 2];
        CurvePoint pAA0 = new CurvePoint(0f, true);
        CurvePoint pAA1 = new CurvePoint(0.3f, true);
        CurvePoint pAA2 = new CurvePoint(1f, true);

        // pBA0 and pBC0 both sit at 0.7 but bound different cells, so each keeps its own
        // neighbors.
        CurvePoint pBA0 = new CurvePoint(0.7f, false);
        CurvePoint pBB0 = new CurvePoint(0f, false);
        CurvePoint pBB1 = new CurvePoint(1.0f, false);
        CurvePoint pBC0 = new CurvePoint(0.7f, false);

        setNeighbors(pAA0, pBA0, pBB1);
        setChildren(pAA0, pAA1);
        setNeighbors(pAA1, ORIGIN, UNIT);
        setSiblings(pAA1, pAA0);
        setChildren(pAA1, pAA2);
        setNeighbors(pAA2, pBB0, pBC0);
        setSiblings(pAA2, pAA1);

        setNeighbors(pBA0, pAA0, pAA1);
        setChildren(pBA0, pBB1);
        setNeighbors(pBB0, pAA1, pAA2);
        setChildren(pBB0, pBC0);
        setNeighbors(pBB1, pAA0, pAA1);
        setSiblings(pBB1, pBA0);
        setNeighbors(pBC0, pAA1, pAA2);
        setSiblings(pBC0, pBB0);


        copyNodes(nodes, pBA0, pBB0, pBB1, pBC0, pAA0, pAA1, pAA2);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBB1, pAA1);
        cells[1] = new CurveSegment(pBB0, pAA1, pBC0, pAA2);
    }

}
