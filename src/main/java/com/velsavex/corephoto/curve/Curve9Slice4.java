/*
 * Builds a nine-cell layout from twelve points: bands along the true-flagged axis run 0 to 0.25,
 * 0.25 to 0.75 and 0.75 to 1. The two outer bands are cut into quarters on the false-flagged axis
 * and the middle band is left whole. Points are linked, stored in nodes by copyNodes and then
 * reused as cell bounds.
 */
package com.velsavex.corephoto.curve;

public class Curve9Slice4 extends CurveBase {

    public Curve9Slice4() {
        super(9);
        // 8+4 is eight false-flagged plus four true-flagged points, the twelve given to copyNodes.
        nodes = new CurvePoint[8+4];
        CurvePoint pAA0 = new CurvePoint(0, true);
        CurvePoint pAA1 = new CurvePoint(0.25f, true);
        CurvePoint pAB0 = new CurvePoint(0.75f, true);
        CurvePoint pAB1 = new CurvePoint(1, true);

        // Each quarter value has one point per outer band, e.g. pBA1 and pBB0 at 0.25 for the
        // first and last bands. pBA0 and pBD1 are shared by all three bands.
        CurvePoint pBA0 = new CurvePoint(0, false);
        CurvePoint pBA1 = new CurvePoint(0.25f, false);
        CurvePoint pBB0 = new CurvePoint(0.25f, false);
        CurvePoint pBB1 = new CurvePoint(0.5f, false);
        CurvePoint pBC0 = new CurvePoint(0.5f, false);
        CurvePoint pBC1 = new CurvePoint(0.75f, false);
        CurvePoint pBD0 = new CurvePoint(0.75f, false);
        CurvePoint pBD1 = new CurvePoint(1.0f, false);

        // pAA0 to pAB1 all span pBA0 to pBD1, because every band runs the full false-flagged
        // length.
        setNeighbors(pAA0, pBA0, pBD1);
        setChildren(pAA0, pAA1);
        setNeighbors(pAA1, pBA0, pBD1);
        setChildren(pAA1, pAB0);
        setSiblings(pAA1, pAA0);
        setNeighbors(pAB0, pBA0, pBD1);
        setChildren(pAB0, pAB1);
        setSiblings(pAB0, pAA1);
        setNeighbors(pAB1, pBA0, pBD1);
        setSiblings(pAB1, pAB0);
        // pBA0 branches to pBA1 and pBB0, so the bands chain separately: pBA1, pBB1, pBC1 then
        // pBD1 in the first band, and pBB0, pBC0, pBD0 then pBD1 in the last.
        setNeighbors(pBA0, pAA0, pAB1);
        setChildren(pBA0, pBA1, pBB0);
        setNeighbors(pBA1, pAA0, pAA1);
        setChildren(pBA1, pBB1);
        setSiblings(pBA1, pBA0);
        setNeighbors(pBB0, pAB0, pAB1);
        setChildren(pBB0, pBC0);
        setSiblings(pBB0, pBA0);
        setNeighbors(pBB1, pAA0, pAA1);
        setChildren(pBB1, pBC1);
        setSiblings(pBB1, pBA1);
        setNeighbors(pBC0, pAB0, pAB1);
        setChildren(pBC0, pBD0);
        setSiblings(pBC0, pBB0);
        setNeighbors(pBC1, pAA0, pAA1);
        setChildren(pBC1, pBD1);
        setSiblings(pBC1, pBB1);
        setNeighbors(pBD0, pAB0, pAB1);
        setChildren(pBD0, pBD1);
        setSiblings(pBD0, pBC0);
        setNeighbors(pBD1, pAA0, pAB1);
        setSiblings(pBD1, pBC1, pBD0);

        copyNodes(nodes, pAA0, pAA1, pAB0, pAB1, pBA0, pBA1, pBB0, pBB1, pBC0, pBC1, pBD0, pBD1);
        // cells
        cells[0] = new CurveSegment(pBA0, pAA0, pBA1, pAA1);
        // cells[1] covers 0.25 to 0.5 by 0 to 0.25, one quarter of the first band.
        cells[1] = new CurveSegment(pBA1, pAA0, pBB1, pAA1);
        cells[2] = new CurveSegment(pBB1, pAA0, pBC1, pAA1);
        cells[3] = new CurveSegment(pBC1, pAA0, pBD1, pAA1);
        // cells[4] = (pBA0, pAA1, pBD1, pAB0) is the whole middle band, 0 to 1 by 0.25 to 0.75.
        cells[4] = new CurveSegment(pBA0, pAA1, pBD1, pAB0);
        cells[5] = new CurveSegment(pBA0, pAB0, pBB0, pAB1);
        cells[6] = new CurveSegment(pBB0, pAB0, pBC0, pAB1);
        cells[7] = new CurveSegment(pBC0, pAB0, pBD0, pAB1);
        cells[8] = new CurveSegment(pBD0, pAB0, pBD1, pAB1);
    }

}
