/*
 * Builds an eight-cell layout of four columns of 0.25 along the false-flagged axis, each cut once
 * along the true-flagged axis at 0.2, 0.4, 0.6 and 0.8 in turn. Points are linked into a graph,
 * stored in nodes by copyNodes and then reused as the bounds of the cells.
 */
package com.velsavex.corephoto.curve;

public class Curve8Slice1 extends CurveBase {
  public Curve8Slice1() {
    super(8);

    nodes = new CurvePoint[17];

    // p0 to p3 are the 0 edges, p4 to p7 the cut positions and p8 to p11 the 1 edges of the four
    // columns. Index k within each group belongs to column k.
    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(0f, true);
    CurvePoint p3 = new CurvePoint(0f, true);

    CurvePoint p4 = new CurvePoint(.2f, true);
    CurvePoint p5 = new CurvePoint(.4f, true);
    CurvePoint p6 = new CurvePoint(.6f, true);
    CurvePoint p7 = new CurvePoint(.8f, true);

    CurvePoint p8 = new CurvePoint(1f, true);
    CurvePoint p9 = new CurvePoint(1f, true);
    CurvePoint p10 = new CurvePoint(1f, true);
    CurvePoint p11 = new CurvePoint(1f, true);

    CurvePoint p12 = new CurvePoint(0f, false);

    CurvePoint p13 = new CurvePoint(.25f, false);
    CurvePoint p14 = new CurvePoint(.5f, false);
    CurvePoint p15 = new CurvePoint(.75f, false);

    CurvePoint p16 = new CurvePoint(1f, false);

    // Each true-flagged point chains from 0 edge to cut to 1 edge inside its column, e.g. p1 to p5
    // (0.4) to p9. Its neighbors p13 and p14 give that column's span, 0.25 to 0.5.
    setNeighbors(p0, p12, p13);
    setChildren(p0, p4);

    setNeighbors(p1, p13, p14);
    setChildren(p1, p5);

    setNeighbors(p2, p14, p15);
    setChildren(p2, p6);

    setNeighbors(p3, p15, p16);
    setChildren(p3, p7);

    setNeighbors(p4, p12, p13);
    setChildren(p4, p8);
    setSiblings(p4, p0);

    setNeighbors(p5, p13, p14);
    setChildren(p5, p9);
    setSiblings(p5, p1);

    setNeighbors(p6, p14, p15);
    setChildren(p6, p10);
    setSiblings(p6, p2);

    setNeighbors(p7, p15, p16);
    setChildren(p7, p11);
    setSiblings(p7, p3);

    setNeighbors(p8, p12, p13);
    setSiblings(p8, p4);

    setNeighbors(p9, p13, p14);
    setSiblings(p9, p5);

    setNeighbors(p10, p14, p15);
    setSiblings(p10, p6);

    setNeighbors(p11, p15, p16);
    setSiblings(p11, p7);

    setNeighbors(p12, p0, p8);
    setChildren(p12, p13);

    // p13 to p16 end at ORIGIN and UNIT because each runs the full length of the true-flagged
    // axis. Children step 0.25, 0.5, 0.75, 1.
    setNeighbors(p13, ORIGIN, UNIT);
    setChildren(p13, p14);
    setSiblings(p13, p12);

    setNeighbors(p14, ORIGIN, UNIT);
    setChildren(p14, p15);
    setSiblings(p14, p13);

    setNeighbors(p15, ORIGIN, UNIT);
    setChildren(p15, p16);
    setSiblings(p15, p14);

    setNeighbors(p16, ORIGIN, UNIT);
    setSiblings(p16, p15);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16);

    // cells[2] spans 0.25 to 0.5 by 0 to 0.4, and cells[3] spans the same column from 0.4 to 1.
    cells[0] = new CurveSegment(p12, p0, p13, p4);
    cells[1] = new CurveSegment(p12, p4, p13, p8);

    cells[2] = new CurveSegment(p13, p1, p14, p5);
    cells[3] = new CurveSegment(p13, p5, p14, p9);

    cells[4] = new CurveSegment(p14, p2, p15, p6);
    cells[5] = new CurveSegment(p14, p6, p15, p10);

    cells[6] = new CurveSegment(p15, p3, p16, p7);
    cells[7] = new CurveSegment(p15, p7, p16, p11);
  }
}
