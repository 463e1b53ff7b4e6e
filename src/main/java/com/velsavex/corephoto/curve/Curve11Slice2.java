/*
 * Sets up eleven cells over 0 to 1 from 11 true-flagged points p0–p10 and 11 false-flagged points
 * p11–p21, which are linked through setNeighbors, setChildren and setSiblings before copyNodes
 * receives all 22 and cells 0 to 10 are filled. Each CurveSegment takes a low false, low true,
 * high false and high true point; read as bounds, the cells cover both flags from 0 to 1 without
 * gaps or overlap.
 */
package com.velsavex.corephoto.curve;

public class Curve11Slice2 extends CurveBase {
  public Curve11Slice2() {
    super(11);

    // Holds the 22 points passed to copyNodes.
    nodes = new CurvePoint[22];

    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(0f, true);
    CurvePoint p2 = new CurvePoint(0f, true);
    CurvePoint p3 = new CurvePoint(0f, true);
    CurvePoint p4 = new CurvePoint(.333f, true);
    CurvePoint p5 = new CurvePoint(.5f, true);
    CurvePoint p6 = new CurvePoint(.666f, true);
    CurvePoint p7 = new CurvePoint(.833f, true);
    CurvePoint p8 = new CurvePoint(1f, true);
    CurvePoint p9 = new CurvePoint(1f, true);
    CurvePoint p10 = new CurvePoint(1f, true);

    CurvePoint p11 = new CurvePoint(0f, false);
    CurvePoint p12 = new CurvePoint(0f, false);
    CurvePoint p13 = new CurvePoint(0f, false);
    CurvePoint p14 = new CurvePoint(.3f, false);
    CurvePoint p15 = new CurvePoint(.3f, false);
    CurvePoint p16 = new CurvePoint(.5f, false);
    CurvePoint p17 = new CurvePoint(.5f, false);
    CurvePoint p18 = new CurvePoint(.7f, false);
    CurvePoint p19 = new CurvePoint(1f, false);
    CurvePoint p20 = new CurvePoint(1f, false);
    CurvePoint p21 = new CurvePoint(1f, false);

    // p0 to p3 are all 0 but start different cells: their neighbor pairs give false ranges 0–0.3,
    // 0.3–0.5, 0.5–0.7 and 0.7–1, matching cells 0 to 3.
    setNeighbors(p0, p11, p14);
    setChildren(p0, p4);

    setNeighbors(p1, p14, p17);
    setChildren(p1, p4);

    setNeighbors(p2, p17, p18);
    setChildren(p2, p4);

    setNeighbors(p3, p18, p19);
    setChildren(p3, p5);

    setNeighbors(p4, ORIGIN, p18);
    setChildren(p4, p6);
    setSiblings(p4, p0, p1, p2);

    setNeighbors(p5, p18, UNIT);
    setChildren(p5, p6);
    setSiblings(p5, p3);

    setNeighbors(p6, ORIGIN, p18);
    setChildren(p6, p7);
    setSiblings(p6, p4);

    setNeighbors(p7, p15, p18);
    setChildren(p7, p9);
    setSiblings(p7, p6);

    setNeighbors(p8, p13, p15);
    setSiblings(p8, p6);

    setNeighbors(p9, p15, p18);
    setSiblings(p9, p7);

    setNeighbors(p10, p18, p21);
    setSiblings(p10, p6);

    setNeighbors(p11, p0, p4);
    setChildren(p11, p14);

    setNeighbors(p12, p4, p6);
    setChildren(p12, p16);

    setNeighbors(p13, p6, p8);
    setChildren(p13, p15);

    setNeighbors(p14, ORIGIN, p4);
    setChildren(p14, p17);
    setSiblings(p14, p11);

    setNeighbors(p15, p6, UNIT);
    setChildren(p15, p18);
    setSiblings(p15, p13);

    setNeighbors(p16, p4, p6);
    setChildren(p16, p18);
    setSiblings(p16, p12);

    setNeighbors(p17, ORIGIN, p4);
    setChildren(p17, p18);
    setSiblings(p17, p14);

    // p18 (0.7) is in cells 2, 3, 5, 6, 8, 9 and 10, which together reach every true value, hence
    // ORIGIN and UNIT; its three children p19, p20 and p21 are separate points at 1, closing cells
    // 3, 6 and 10.
    setNeighbors(p18, ORIGIN, UNIT);
    setChildren(p18, p19, p20, p21);
    setSiblings(p18, p17, p16, p15);

    setNeighbors(p19, p3, p5);
    setSiblings(p19, p18);

    setNeighbors(p20, p5, p6);
    setSiblings(p20, p18);

    setNeighbors(p21, p6, p10);
    setSiblings(p21, p18);

    copyNodes(nodes, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21);

    // Cell 3 reaches up to p5 (0.5), while cells 0 to 2 stop at p4 (0.333).
    cells[0] = new CurveSegment(p11, p0, p14, p4);
    cells[1] = new CurveSegment(p14, p1, p17, p4);
    cells[2] = new CurveSegment(p17, p2, p18, p4);
    cells[3] = new CurveSegment(p18, p3, p19, p5);

    // Between true 0.333 and 0.666, cells 4 and 5 split false 0–0.7 at p16 (0.5), and cell 6
    // covers 0.7–1 from 0.5 up.
    cells[4] = new CurveSegment(p12, p4, p16, p6);
    cells[5] = new CurveSegment(p16, p4, p18, p6);
    cells[6] = new CurveSegment(p18, p5, p20, p6);

    // Cells 8 and 9 share false 0.3–0.7 and meet at p7 (0.833), while cells 7 and 10 each run the
    // full true range 0.666–1.
    cells[7] = new CurveSegment(p13, p6, p15, p8);
    cells[8] = new CurveSegment(p15, p6, p18, p7);
    cells[9] = new CurveSegment(p15, p7, p18, p9);
    cells[10] = new CurveSegment(p18, p6, p21, p10);
  }
}
