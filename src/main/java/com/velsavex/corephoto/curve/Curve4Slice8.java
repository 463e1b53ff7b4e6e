/*
 * Builds four equal bands across the false-flagged points at 0, 0.25, 0.5, 0.75 and 1. Each band
 * is closed by one true-flagged point at 0 and another at 1. In false-range × true-range form,
 * cell i covers i × 0.25 to (i + 1) × 0.25 by 0–1.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice8 extends CurveBase {
  public Curve4Slice8() {
    super(4);
    nodes = new CurvePoint[13];

    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(0f, true);
    CurvePoint p3 = new CurvePoint(0f, true);

    CurvePoint p4 = new CurvePoint(1f, true);
    CurvePoint p5 = new CurvePoint(1f, true);
    CurvePoint p6 = new CurvePoint(1f, true);
    CurvePoint p7 = new CurvePoint(1f, true);

    CurvePoint p8 = new CurvePoint(0f, false);
    CurvePoint p9 = new CurvePoint(.25f, false);
    CurvePoint p10 = new CurvePoint(.5f, false);
    CurvePoint p11 = new CurvePoint(.75f, false);
    CurvePoint p12 = new CurvePoint(1f, false);

    // Each pair p0/p4 through p3/p7 is bounded by the two false points of its band. The 0 point
    // lists the 1 point as its child, and the 1 point lists it back as sibling.
    setNeighbors(p0, p8, p9);
    setChildren(p0, p4);

    setNeighbors(p4, p8, p9);
    setSiblings(p4, p0);

    setNeighbors(p1, p9, p10);
    setChildren(p1, p5);

    setNeighbors(p5, p9, p10);
    setSiblings(p5, p1);

    setNeighbors(p2, p10, p11);
    setChildren(p2, p6);

    setNeighbors(p6, p10, p11);
    setSiblings(p6, p2);

    setNeighbors(p3, p11, p12);
    setChildren(p3, p7);

    setNeighbors(p7, p11, p12);
    setSiblings(p7, p3);

    // The false points chain from p8 to p12 through children, with siblings pointing one step
    // back. Each spans ORIGIN to UNIT because it crosses every band.
    setNeighbors(p8, ORIGIN, UNIT);
    setChildren(p8, p9);

    setNeighbors(p9, ORIGIN, UNIT);
    setChildren(p9, p10);
    setSiblings(p9, p8);

    setNeighbors(p10, ORIGIN, UNIT);
    setChildren(p10, p11);
    setSiblings(p10, p9);

    setNeighbors(p11, ORIGIN, UNIT);
    setChildren(p11, p12);
    setSiblings(p11, p10);

    setNeighbors(p12, ORIGIN, UNIT);
    setSiblings(p12, p11);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

    // Cell 1, for example, takes p9 at 0.25 and p10 at 0.5 together with p1 and p5.
    cells[0] = new CurveSegment(p8, p0, p9, p4);
    cells[1] = new CurveSegment(p9, p1, p10, p5);
    cells[2] = new CurveSegment(p10, p2, p11, p6);
    cells[3] = new CurveSegment(p11, p3, p12, p7);
  }
}
