/*
 * Builds one cell over the first half of the true-flagged range and four quarter-width cells over
 * the second half. Written as false-range × true-range, cell 0 is 0–1 × 0–0.5, and cells 1 to 4
 * are 0–0.25, 0.25–0.5, 0.5–0.75 and 0.75–1, each × 0.5–1.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice15 extends CurveBase {

    public Curve5Slice15() {
        super(5);

        nodes = new CurvePoint[13];

        CurvePoint s0 = new CurvePoint(0.0f, true);
        CurvePoint s00 = new CurvePoint(0.5f, true);
        CurvePoint s1 = new CurvePoint(1.0f, true);
        CurvePoint s10 = new CurvePoint(1.0f, true);
        CurvePoint s11 = new CurvePoint(1.0f, true);
        CurvePoint s12 = new CurvePoint(1.0f, true);

        CurvePoint t0 = new CurvePoint(0.0f, false);
        CurvePoint t1 = new CurvePoint(0.0f, false);
        CurvePoint t00 = new CurvePoint(0.25f, false);
        CurvePoint t01 = new CurvePoint(0.5f, false);
        CurvePoint t02 = new CurvePoint(0.75f, false);
        CurvePoint t03 = new CurvePoint(1.0f, false);
        CurvePoint t10 = new CurvePoint(1.0f, false);

        setNeighbors(s0, t0, t03);
        setChildren(s0, s00);

        // s00 at 0.5 is shared by every cell, closing cell 0 and opening cells 1 to 4. It
        // therefore has four children, s1, s10, s11 and s12, each of which points back to it as
        // sibling.
        setNeighbors(s00, ORIGIN, UNIT);
        setChildren(s00, s1, s10, s11, s12);
        setSiblings(s00, s0);

        setNeighbors(s1, t1, t00);
        setSiblings(s1, s00);

        setNeighbors(s10, t00, t01);
        setSiblings(s10, s00);

        setNeighbors(s11, t01, t02);
        setSiblings(s11, s00);

        setNeighbors(s12, t02, t10);
        setSiblings(s12, s00);

        setNeighbors(t0, s0, s00);
        setChildren(t0, t03);

        setNeighbors(t1, s00, s1);
        setChildren(t1, t00);

        // t00, t01 and t02 only divide the second half, so they are bounded by s00 and UNIT.
        setNeighbors(t00, s00, UNIT);
        setChildren(t00, t01);
        setSiblings(t00, t1);

        setNeighbors(t01, s00, UNIT);
        setChildren(t01, t02);
        setSiblings(t01, t00);

        setNeighbors(t02, s00, UNIT);
        setChildren(t02, t10);
        setSiblings(t02, t01);

        setNeighbors(t03, s0, s00);
        setSiblings(t03, t0);

        setNeighbors(t10, s00, s12);
        setSiblings(t10, t02);

        copyNodes(nodes, s0, s00, s1, s10, s11, s12, t0, t1, t00, t01, t02, t03, t10);

        cells[0] = new CurveSegment(t0, s0, t03, s00);
        cells[1] = new CurveSegment(t1, s00, t00, s1);
        cells[2] = new CurveSegment(t00, s00, t01, s10);
        cells[3] = new CurveSegment(t01, s00, t02, s11);
        cells[4] = new CurveSegment(t02, s00, t10, s12);
    }

}
