/*
 * Builds two side-by-side cells split at the false-flagged p5 (0.5): cells[0] runs from 0 to 0.5
 * and cells[1] from 0.5 to 1, each over true-flagged 0 to 1.
 */
package com.velsavex.corephoto.curve;

public class Curve2Slice1 extends CurveBase {
  public Curve2Slice1() {
    super(2);
    nodes = new CurvePoint[7];

    CurvePoint p0 = new CurvePoint(0f, true);
    // p0/p1 and p2/p3 duplicate 0 and 1, so each cell owns its true-flagged edges, whose neighbors
    // are limited to its own half.
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(1f, true);
    CurvePoint p3 = new CurvePoint(1f, true);

    CurvePoint p4 = new CurvePoint(0f, false);
    CurvePoint p5 = new CurvePoint(.5f, false);
    CurvePoint p6 = new CurvePoint(1f, false);

    setNeighbors(p0, p4, p5);
    setChildren(p0, p2);
    setNeighbors(p1, p5, p6);
    setChildren(p1, p3);

    setNeighbors(p2, p4, p5);
    setSiblings(p2, p0);
    setNeighbors(p3, p5, p6);
    setSiblings(p3, p1);

    setNeighbors(p4, p0, p2);
    setChildren(p4, p5);
    setNeighbors(p5, ORIGIN, UNIT);
    setSiblings(p5, p4);
    setChildren(p5, p6);
    setNeighbors(p6, p1, p3);
    setSiblings(p6, p5);

    copyNodes(nodes, p4, p5, p6, p0, p1, p2, p3);

    cells[0] = new CurveSegment(p4, p0, p5, p2);
    cells[1] = new CurveSegment(p5, p1, p6, p3);
  }
}
