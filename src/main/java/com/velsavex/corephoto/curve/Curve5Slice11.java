/*
 * Builds five cells from three true-flagged bands at 0–0.333, 0.333–0.666 and 0.666–1. The outer
 * bands are split at a false-flagged 0.5, and the middle band spans 0–1. Written as false-range ×
 * true-range, the cells run 0–0.5 × 0–0.333, 0.5–1 × 0–0.333, 0–1 × 0.333–0.666, 0–0.5 × 0.666–1
 * and 0.5–1 × 0.666–1.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice11 extends CurveBase {
  public Curve5Slice11() {
    super(5);
    nodes = new CurvePoint[14];

    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(.333f, true);
    CurvePoint p3 = new CurvePoint(.666f, true);
    CurvePoint p4 = new CurvePoint(1f, true);
    CurvePoint p5 = new CurvePoint(1f, true);

    CurvePoint p6 = new CurvePoint(0f, false);
    CurvePoint p7 = new CurvePoint(0f, false);
    CurvePoint p8 = new CurvePoint(0f, false);
    CurvePoint p9 = new CurvePoint(.5f, false);
    CurvePoint p10 = new CurvePoint(.5f, false);
    CurvePoint p11 = new CurvePoint(1f, false);
    CurvePoint p12 = new CurvePoint(1f, false);
    CurvePoint p13 = new CurvePoint(1f, false);

    setNeighbors(p0, p6, p9);
    setChildren(p0, p2);

    setNeighbors(p1, p9, p11);
    setChildren(p1, p2);

    setNeighbors(p2, ORIGIN, UNIT);
    setChildren(p2, p3);
    setSiblings(p2, p0, p1);

    // p3 closes the middle band and is the parent of both p4 and p5, the two 1 points that end
    // each half of the last band.
    setNeighbors(p3, ORIGIN, UNIT);
    setChildren(p3, p4, p5);
    setSiblings(p3, p2);

    setNeighbors(p4, p8, p10);
    setSiblings(p4, p3);

    setNeighbors(p5, p10, p13);
    setSiblings(p5, p3);

    setNeighbors(p6, p0, p2);
    setChildren(p6, p9);

    setNeighbors(p7, p2, p3);
    setChildren(p7, p12);

    setNeighbors(p8, p3, p4);
    setChildren(p8, p10);

    // p9 and p10 each split one band only, so one bound is ORIGIN or UNIT and the other is that
    // band's inner true point, p2 or p3.
    setNeighbors(p9, ORIGIN, p2);
    setChildren(p9, p11);
    setSiblings(p9, p6);

    setNeighbors(p10, p3, UNIT);
    setChildren(p10, p13);
    setSiblings(p10, p8);

    setNeighbors(p11, p1, p2);
    setSiblings(p11, p9);

    setNeighbors(p12, p2, p3);
    setSiblings(p12, p7);

    setNeighbors(p13, p3, p5);
    setSiblings(p13, p10);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13);

    cells[0] = new CurveSegment(p6, p0, p9, p2);
    cells[1] = new CurveSegment(p9, p1, p11, p2);

    cells[2] = new CurveSegment(p7, p2, p12, p3);
    cells[3] = new CurveSegment(p8, p3, p10, p4);

    cells[4] = new CurveSegment(p10, p3, p13, p5);
  }
}
