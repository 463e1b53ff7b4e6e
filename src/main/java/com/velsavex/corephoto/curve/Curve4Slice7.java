/*
 * Builds four equal bands by chaining five true-flagged points at 0, 0.25, 0.5, 0.75 and 1. Each
 * gap between them is paired with two false-flagged points, one at 0 and one at 1. Each band
 * therefore spans 0–1 on the false side and a 0.25 slice on the true side.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice7 extends CurveBase {
  public Curve4Slice7() {
    super(4);

    nodes = new CurvePoint[13];
    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(.25f, true);
    CurvePoint p2 = new CurvePoint(.5f, true);
    CurvePoint p3 = new CurvePoint(.75f, true);
    CurvePoint p4 = new CurvePoint(1f, true);

    CurvePoint p5 = new CurvePoint(0f, false);
    CurvePoint p6 = new CurvePoint(0f, false);
    CurvePoint p7 = new CurvePoint(0f, false);
    CurvePoint p8 = new CurvePoint(0f, false);
    CurvePoint p9 = new CurvePoint(1f, false);
    CurvePoint p10 = new CurvePoint(1f, false);
    CurvePoint p11 = new CurvePoint(1f, false);
    CurvePoint p12 = new CurvePoint(1f, false);

    // The true-flagged points form a chain: each one's child is the next value up, and each after
    // the first lists the previous value as its sibling. All of them run the full range between
    // ORIGIN and UNIT.
    setNeighbors(p0, ORIGIN, UNIT);
    setChildren(p0, p1);

    setNeighbors(p1, ORIGIN, UNIT);
    setChildren(p1, p2);
    setSiblings(p1, p0);

    setNeighbors(p2, ORIGIN, UNIT);
    setChildren(p2, p3);
    setSiblings(p2, p1);

    setNeighbors(p3, ORIGIN, UNIT);
    setChildren(p3, p4);
    setSiblings(p3, p2);

    setNeighbors(p4, ORIGIN, UNIT);
    setSiblings(p4, p3);

    // Each false pair, p5/p9 through p8/p12, is bounded by the two consecutive true points of its
    // band, and the 0 point lists the 1 point as its child.
    setNeighbors(p5, p0, p1);
    setChildren(p5, p9);

    setNeighbors(p9, p0, p1);
    setSiblings(p9, p5);

    setNeighbors(p6, p1, p2);
    setChildren(p6, p10);

    setNeighbors(p10, p1, p2);
    setSiblings(p10, p6);

    setNeighbors(p7, p2, p3);
    setChildren(p7, p11);

    setNeighbors(p11, p2, p3);
    setSiblings(p11, p7);

    setNeighbors(p8, p3, p4);
    setChildren(p8, p12);

    setNeighbors(p12, p3, p4);
    setSiblings(p12, p8);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

    // Cell i uses true points p(i) and p(i+1), so cell 2 covers 0.5–0.75.
    cells[0] = new CurveSegment(p5, p0, p9, p1);
    cells[1] = new CurveSegment(p6, p1, p10, p2);
    cells[2] = new CurveSegment(p7, p2, p11, p3);
    cells[3] = new CurveSegment(p8, p3, p12, p4);
  }
}
