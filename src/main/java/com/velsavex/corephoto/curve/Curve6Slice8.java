/*
 * Builds a six-cell layout of two halves split at 0.5, each divided into three columns at 0.333
 * and 0.666. Horizontal points p0 to p6 and vertical points p7 to p14 are linked with
 * setNeighbors, setChildren and setSiblings, copied into nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice8 extends CurveBase {
  public Curve6Slice8() {
    super(6);
    nodes = new CurvePoint[15];

    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(0f, true);
    CurvePoint p3 = new CurvePoint(.5f, true);
    CurvePoint p4 = new CurvePoint(1f, true);
    CurvePoint p5 = new CurvePoint(1f, true);
    CurvePoint p6 = new CurvePoint(1f, true);

    // Each column position has two vertical points, one per half: p7 and p8 at 0, p9 and p10 at
    // 0.333, and so on. The upper and lower dividers are therefore linked independently.
    CurvePoint p7 = new CurvePoint(0f, false);
    CurvePoint p8 = new CurvePoint(0f, false);
    CurvePoint p9 = new CurvePoint(.333f, false);
    CurvePoint p10 = new CurvePoint(.333f, false);
    CurvePoint p11 = new CurvePoint(.666f, false);
    CurvePoint p12 = new CurvePoint(.666f, false);
    CurvePoint p13 = new CurvePoint(1f, false);
    CurvePoint p14 = new CurvePoint(1f, false);

    setNeighbors(p0, p7, p9);
    setChildren(p0, p3);

    setNeighbors(p1, p9, p11);
    setChildren(p1, p3);

    setNeighbors(p2, p11, p13);
    setChildren(p2, p3);

    // p3 is the shared middle edge: the three top edges lead into it as siblings, and the three
    // bottom edges p4, p5 and p6 follow it as children.
    setNeighbors(p3, ORIGIN, UNIT);
    setChildren(p3, p4, p5, p6);
    setSiblings(p3, p0, p1, p2);

    setNeighbors(p4, p8, p10);
    setSiblings(p4, p3);

    setNeighbors(p5, p10, p12);
    setSiblings(p5, p3);

    setNeighbors(p6, p12, p14);
    setSiblings(p6, p3);

    setNeighbors(p7, p0, p3);
    setChildren(p7, p9);

    setNeighbors(p8, p3, p4);
    setChildren(p8, p10);

    setNeighbors(p9, ORIGIN, p3);
    setChildren(p9, p11);
    setSiblings(p9, p7);

    setNeighbors(p10, p3, UNIT);
    setChildren(p10, p12);
    setSiblings(p10, p8);

    setNeighbors(p11, ORIGIN, p3);
    setChildren(p11, p13);
    setSiblings(p11, p9);

    setNeighbors(p12, p3, UNIT);
    setChildren(p12, p14);
    setSiblings(p12, p10);

    setNeighbors(p13, p2, p3);
    setSiblings(p13, p11);

    setNeighbors(p14, p3, p6);
    setSiblings(p14, p12);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14);

    cells[0] = new CurveSegment(p7, p0, p9, p3);
    cells[1] = new CurveSegment(p9, p1, p11, p3);
    cells[2] = new CurveSegment(p11, p2, p13, p3);

    // cells[3] spans p8 to p10 (0 to 0.333) between p3 and p4 (0.5 to 1).
    cells[3] = new CurveSegment(p8, p3, p10, p4);
    cells[4] = new CurveSegment(p10, p3, p12, p5);
    cells[5] = new CurveSegment(p12, p3, p14, p6);
  }
}
