/*
 * Builds two stacked point cells, 0–1 × 0–0.5 and 0–1 × 0.5–1 in false-range × true-range form,
 * then adds three fixed-fraction cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice0 extends CurveBase {
  public Curve5Slice0() {
    super(5);

    nodes = new CurvePoint[19];
    CurvePoint p0 = new CurvePoint(0f, true);
    CurvePoint p1 = new CurvePoint(.5f, true);
    CurvePoint p2 = new CurvePoint(1f, true);

    CurvePoint p3 = new CurvePoint(0f, false);
    CurvePoint p4 = new CurvePoint(0f, false);

    CurvePoint p5 = new CurvePoint(1f, false);
    CurvePoint p6 = new CurvePoint(1f, false);

    setNeighbors(p0, p3, p5);
    setChildren(p0, p1);

    setNeighbors(p1, ORIGIN, UNIT);
    setSiblings(p1, p0);
    setChildren(p1, p2);

    setNeighbors(p2, p4, p6);
    setSiblings(p2, p1);

    setNeighbors(p3, p0, p1);
    setChildren(p3, p5);

    setNeighbors(p4, p1, p2);
    setChildren(p4, p6);

    setNeighbors(p5, p0, p1);
    setSiblings(p5, p3);

    setNeighbors(p6, p1, p2);
    setSiblings(p6, p4);

    copyNodes(nodes, p3, p4, p5, p6, p0, p1, p2);
    // Seven points go into a 19-slot array, so nodeCount marks how many are in use.
    nodeCount = 7;

    cells[0] = new CurveSegment(p3, p0, p5, p1);
    cells[1] = new CurveSegment(p4, p1, p6, p2);

    // The three fixed cells share 0.25–0.75 and divide 0.06–0.94 in the second pair. Each is (0.88
    // − 2 × 0.06) / 3 ≈ 0.2533 wide, and they are separated by 0.06 gaps.
    cells[2] = addCell(.25f, .75f, .06f, .31333333f);
    cells[3] = addCell(.25f, .75f, .37333333f, .62666667f);
    cells[4] = addCell(.25f, .75f, .68666667f, .94f);

  }

  @Override
  public boolean isInset() {
    return true;
  }


  @Override
  public boolean isBorderCell(int i) {
    // Cells 2 to 4 report true.
    return i > 1;
  }
}
