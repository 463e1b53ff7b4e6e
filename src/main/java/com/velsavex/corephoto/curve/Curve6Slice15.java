/*
 * Builds a six-cell layout from seven true-flagged and seven false-flagged CurvePoint objects. It
 * wires them, copies all fourteen into nodes, and forms cells[0] to cells[5] in the order false,
 * true, false, true. cells[0] is one large cell covering 0 to 0.666 on both sides. The other five
 * are 0.333 × 0.333 cells filling the strips from 0.666 to 1 along each side. curvexc3 and
 * curveyc3, both at 0.666, bound those strips, and each lists three children at 1 and two
 * siblings.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice15 extends CurveBase {
    public Curve6Slice15() {
        super(6);
        nodes = new CurvePoint[14];

        CurvePoint curvexcp = new CurvePoint(0.0f, true);
        CurvePoint curvexc1 = new CurvePoint(0.0f, true);
        CurvePoint curvexc2 = new CurvePoint(0.333f, true);
        CurvePoint curvexc3 = new CurvePoint(0.666f, true);
        CurvePoint curvexc4_0 = new CurvePoint(1.0f, true);
        CurvePoint curvexc4_1 = new CurvePoint(1.0f, true);
        CurvePoint curvexc4_2 = new CurvePoint(1.0f, true);

        CurvePoint curveycp = new CurvePoint(0.0f, false);
        CurvePoint curveyc1 = new CurvePoint(0.0f, false);
        CurvePoint curveyc2 = new CurvePoint(0.333f, false);
        CurvePoint curveyc3 = new CurvePoint(0.666f, false);
        CurvePoint curveyc4 = new CurvePoint(1.0f, false);
        CurvePoint curveyc4_0 = new CurvePoint(1.0f, false);
        CurvePoint curveyc4_1 = new CurvePoint(1.0f, false);

        setNeighbors(curvexcp, curveycp, curveyc3);
        setChildren(curvexcp, curvexc3);
        setNeighbors(curvexc1, curveyc3, curveyc4);
        setChildren(curvexc1, curvexc2);
        setNeighbors(curvexc2, curveyc3, UNIT);
        setChildren(curvexc2, curvexc3);
        setSiblings(curvexc2, curvexc1);
        setNeighbors(curvexc3, ORIGIN, UNIT);
        setChildren(curvexc3, curvexc4_0, curvexc4_1, curvexc4_2);
        // curvexcp at 0 bounds the large cells[0]. curvexc2 at 0.333 is the far edge of cells[1]
        // and the near edge of cells[2].
        setSiblings(curvexc3, curvexc2, curvexcp);
        // The three true points at 1 differ only by their false neighbors: curveyc1–curveyc2 (0 to
        // 0.333), curveyc2–curveyc3 (0.333 to 0.666), and curveyc3–curveyc4_1 (0.666 to 1). These
        // are the far edges of cells[4], cells[5] and cells[3].
        setNeighbors(curvexc4_0, curveyc1, curveyc2);
        setSiblings(curvexc4_0, curvexc3);
        setNeighbors(curvexc4_1, curveyc2, curveyc3);
        setSiblings(curvexc4_1, curvexc3);
        setNeighbors(curvexc4_2, curveyc3, curveyc4_1);
        setSiblings(curvexc4_2, curvexc3);
        setNeighbors(curveycp, curvexcp, curvexc3);
        setChildren(curveycp, curveyc3);
        setNeighbors(curveyc1, curvexc3, curvexc4_0);
        setChildren(curveyc1, curveyc2);
        setNeighbors(curveyc2, curvexc3, UNIT);
        setChildren(curveyc2, curveyc3);
        setSiblings(curveyc2, curveyc1);
        setNeighbors(curveyc3, ORIGIN, UNIT);
        setChildren(curveyc3, curveyc4, curveyc4_0, curveyc4_1);
        setSiblings(curveyc3, curveyc2, curveycp);
        // curveyc4, curveyc4_0 and curveyc4_1 mirror the three true points at 1. They close
        // cells[1], cells[2] and cells[3] along the true thirds 0–0.333, 0.333–0.666 and 0.666–1.
        setNeighbors(curveyc4, curvexc1, curvexc2);
        setSiblings(curveyc4, curveyc3);
        setNeighbors(curveyc4_0, curvexc2, curvexc3);
        setSiblings(curveyc4_0, curveyc3);
        setNeighbors(curveyc4_1, curvexc3, curvexc4_2);
        setSiblings(curveyc4_1, curveyc3);
        copyNodes(nodes, curvexcp,curvexc1,curvexc2,curvexc3,curvexc4_0,curvexc4_1,curvexc4_2, curveycp,curveyc1,curveyc2,curveyc3,
                         curveyc4,curveyc4_0,curveyc4_1);
        // By values, cells[0] covers 0 to 0.666 by 0 to 0.666, an area of 4/9. The five remaining
        // cells are 1/9 each, so the total is 4/9 + 5/9 = 1.
        cells[0] = new CurveSegment(curveycp, curvexcp,  curveyc3,   curvexc3);
        cells[1] = new CurveSegment(curveyc3, curvexc1,  curveyc4,   curvexc2);
        cells[2] = new CurveSegment(curveyc3, curvexc2,  curveyc4_0, curvexc3);
        cells[3] = new CurveSegment(curveyc3, curvexc3,  curveyc4_1, curvexc4_2);
        cells[4] = new CurveSegment(curveyc1, curvexc3,  curveyc2,   curvexc4_0);
        cells[5] = new CurveSegment(curveyc2, curvexc3,  curveyc3,   curvexc4_1);
    }
}
