/*
 * Builds five cells from three false-flagged columns at 0–0.333, 0.333–0.666 and 0.666–1. The two
 * outer columns are split at a true-flagged 0.5, and the middle column spans 0–1. In false-range ×
 * true-range form, cell 0 is 0–0.333 × 0–0.5, cell 2 is 0.333–0.666 × 0–1 and cell 4 is 0.666–1 ×
 * 0.5–1.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice10 extends CurveBase {
  public Curve5Slice10() {
    super(5);
    nodes = new CurvePoint[14];

    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(0f, true);
    CurvePoint p3 = new CurvePoint(.5f, true);
    CurvePoint p4 = new CurvePoint(.5f, true);
    CurvePoint p5 = new CurvePoint(1f, true);
    CurvePoint p6 = new CurvePoint(1f, true);
    CurvePoint p7 = new CurvePoint(1f, true);

    CurvePoint p8 = new CurvePoint(0f, false);
    CurvePoint p9 = new CurvePoint(0f, false);
    CurvePoint p10 = new CurvePoint(.333f, false);
    CurvePoint p11 = new CurvePoint(.666f, false);
    CurvePoint p12 = new CurvePoint(1f, false);
    CurvePoint p13 = new CurvePoint(1f, false);

    setNeighbors(p0, p8, p10);
    setChildren(p0, p3);

    setNeighbors(p1, p10, p11);
    setChildren(p1, p6);

    setNeighbors(p2, p11, p12);
    setChildren(p2, p4);

    // p3 splits only the first column, so it runs from ORIGIN to p10; p4 splits only the last
    // column, from p11 to UNIT.
    setNeighbors(p3, ORIGIN, p10);
    setChildren(p3, p5);
    setSiblings(p3, p0);

    setNeighbors(p4, p11, UNIT);
    setChildren(p4, p7);
    setSiblings(p4, p2);

    setNeighbors(p5, p9, p10);
    setSiblings(p5, p3);

    setNeighbors(p6, p10, p11);
    setSiblings(p6, p1);

    setNeighbors(p7, p11, p13);
    setSiblings(p7, p4);

    setNeighbors(p8, p0, p3);
    setChildren(p8, p10);

    setNeighbors(p9, p3, p5);
    setChildren(p9, p10);

    setNeighbors(p10, ORIGIN, UNIT);
    setChildren(p10, p11);
    setSiblings(p10, p8, p9);

    // p11 has two children, p12 and p13, one for each half of the last column, and both name p11
    // as sibling.
    setNeighbors(p11, ORIGIN, UNIT);
    setChildren(p11, p12, p13);
    setSiblings(p11, p10);

    setNeighbors(p12, p2, p4);
    setSiblings(p12, p11);

    setNeighbors(p13, p4, p7);
    setSiblings(p13, p11);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13);

    cells[0] = new CurveSegment(p8, p0, p10, p3);
    cells[1] = new CurveSegment(p9, p3, p10, p5);

    cells[2] = new CurveSegment(p10, p1, p11, p6);
    cells[3] = new CurveSegment(p11, p2, p12, p4);
    cells[4] = new CurveSegment(p11, p4, p13, p7);
  }
}
