/*
 * Lays out eleven cells as a three-by-three grid cut at 0, 0.333, 0.666 and 1 on each flag, where
 * the middle false range of the lowest and highest true bands is split in two: cells 1 and 2 meet
 * at p3 (0.167), cells 8 and 9 at p7 (0.833). The constructor makes 10 true-flagged and 12
 * false-flagged points, links them, stores the 22 with copyNodes and then fills cells 0 to 10.
 * Each CurveSegment takes a low false, low true, high false and high true point.
 */
package com.velsavex.corephoto.curve;

public class Curve11Slice4 extends CurveBase {

    public Curve11Slice4() {
        super(11);

        // Matches the 22 points passed to copyNodes; the names run p0 to p22 without p4.
        nodes = new CurvePoint[22];

        CurvePoint p0 = new CurvePoint(0.0f, true);
        CurvePoint p1 = new CurvePoint(0.0f, true);
        CurvePoint p2 = new CurvePoint(0.0f, true);
        CurvePoint p3 = new CurvePoint(0.167f, true);
        CurvePoint p5 = new CurvePoint(0.333f, true);
        CurvePoint p6 = new CurvePoint(0.666f, true);
        CurvePoint p7 = new CurvePoint(0.833f, true);
        CurvePoint p8 = new CurvePoint(1.0f, true);
        CurvePoint p9 = new CurvePoint(1.0f, true);
        CurvePoint p10 = new CurvePoint(1.0f, true);

        CurvePoint p11 = new CurvePoint(0.0f, false);
        CurvePoint p12 = new CurvePoint(0.0f, false);
        CurvePoint p13 = new CurvePoint(0.0f, false);
        CurvePoint p14 = new CurvePoint(0.333f, false);
        CurvePoint p15 = new CurvePoint(0.333f, false);
        CurvePoint p16 = new CurvePoint(0.333f, false);
        CurvePoint p17 = new CurvePoint(0.666f, false);
        CurvePoint p18 = new CurvePoint(0.666f, false);
        CurvePoint p19 = new CurvePoint(0.666f, false);
        CurvePoint p20 = new CurvePoint(1.0f, false);
        CurvePoint p21 = new CurvePoint(1.0f, false);
        CurvePoint p22 = new CurvePoint(1.0f, false);

        // p0, p1 and p2 are all 0 but bound different false ranges: 0–0.333, 0.333–0.666 and
        // 0.666–1.
        setNeighbors(p0, p11, p14);
        setChildren(p0, p5);

        setNeighbors(p1, p14, p17);
        // p1 leads only to p3 at 0.167 because cell 1 is split; p3 then leads to p5, closing cell
        // 2.
        setChildren(p1, p3);

        setNeighbors(p2, p17, p20);
        setChildren(p2, p5);

        setNeighbors(p3, p14, p17);
        setChildren(p3, p5);
        setSiblings(p3, p1);

        setNeighbors(p5, ORIGIN, UNIT);
        setChildren(p5, p6);
        // p5 is the upper true bound of cells 0, 2 and 3, whose lower points are p0, p3 and p2, so
        // all three are its siblings.
        setSiblings(p5, p3, p0, p2);

        setNeighbors(p6, ORIGIN, UNIT);
        // p6 is the lower true bound of cells 7, 8 and 10, whose upper points are p8, p7 and p10.
        setChildren(p6, p7, p8, p10);
        setSiblings(p6, p5);

        setNeighbors(p7, p16, p19);
        setChildren(p7, p9);
        setSiblings(p7, p6);

        setNeighbors(p8, p13, p16);
        setSiblings(p8, p6);

        setNeighbors(p9, p16, p19);
        setSiblings(p9, p7);

        setNeighbors(p10, p19, p22);
        setSiblings(p10, p6);

        setNeighbors(p11, p0, p5);
        setChildren(p11, p14);

        setNeighbors(p12, p5, p6);
        setChildren(p12, p15);

        setNeighbors(p13, p6, p8);
        setChildren(p13, p16);

        // The false values 0.333 and 0.666 each come as three points, one per true band; p14 is in
        // cells 0, 1 and 2, covering true 0–0.333, hence ORIGIN to p5.
        setNeighbors(p14, CurveBase.ORIGIN, p5);
        setChildren(p14, p17);
        setSiblings(p14, p11);

        setNeighbors(p15, p5, p6);
        setChildren(p15, p18);
        setSiblings(p15, p12);

        setNeighbors(p16, p6, UNIT);
        setChildren(p16, p19);
        setSiblings(p16, p13);

        setNeighbors(p17, CurveBase.ORIGIN, p5);
        setChildren(p17, p20);
        setSiblings(p17, p14);

        setNeighbors(p18, p5, p6);
        setChildren(p18, p21);
        setSiblings(p18, p15);

        setNeighbors(p19, p6, UNIT);
        setChildren(p19, p22);
        setSiblings(p19, p16);

        setNeighbors(p20, p2, p5);
        setSiblings(p20, p17);

        setNeighbors(p21, p5, p6);
        setSiblings(p21, p18);

        setNeighbors(p22, p6, p10);
        setSiblings(p22, p19);

        copyNodes(nodes, p0, p1, p2, p3, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22);

        // Cells are listed band by band from the lowest true range; cell 0 spans false 0–0.333 and
        // true 0–0.333.
        cells[0] = new CurveSegment(p11, p0, p14, p5);
        cells[1] = new CurveSegment(p14, p1, p17, p3);
        cells[2] = new CurveSegment(p14, p3, p17, p5);
        cells[3] = new CurveSegment(p17, p2, p20, p5);

        cells[4] = new CurveSegment(p12, p5, p15, p6);
        cells[5] = new CurveSegment(p15, p5, p18, p6);
        cells[6] = new CurveSegment(p18, p5, p21, p6);

        // Cells 8 and 9 share false 0.333–0.666 and meet at p7 (0.833).
        cells[7] = new CurveSegment(p13, p6, p16, p8);
        cells[8] = new CurveSegment(p16, p6, p19, p7);
        cells[9] = new CurveSegment(p16, p7, p19, p9);
        cells[10] = new CurveSegment(p19, p6, p22, p10);
    }

}
