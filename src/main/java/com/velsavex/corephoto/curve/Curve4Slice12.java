/*
 * Splits true-flag 0 to 0.5 into three cells at false-flag 0.333 and 0.666, and covers true-flag
 * 0.5 to 1 with one full-width cell. Each lower cell has its own true-flag start point at 0, and
 * cells[3] has its own false-flag pair at 0 and 1. The eleven points get bounding points, siblings
 * below and children above, then go into nodes.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice12 extends CurveBase {
    public Curve4Slice12() {
        super(4);
        nodes = new CurvePoint[11];

        CurvePoint curvexcp = new CurvePoint(0.0f, true);
        CurvePoint curvexc2 = new CurvePoint(0.0f, true);
        CurvePoint curvexc3 = new CurvePoint(0.0f, true);
        CurvePoint curvexc4 = new CurvePoint(0.50f, true);
        CurvePoint curvexc5 = new CurvePoint(1.00f, true);

        CurvePoint curveycp = new CurvePoint(0.0f, false);
        CurvePoint curveyc2 = new CurvePoint(0.333f, false);
        CurvePoint curveyc3 = new CurvePoint(0.666f, false);
        CurvePoint curveyc4 = new CurvePoint(1.0f, false);
        CurvePoint curveyc5_0 = new CurvePoint(0.0f, false);
        CurvePoint curveyc5_1 = new CurvePoint(1.0f, false);

        setNeighbors  (curvexcp, curveycp, curveyc2);
        setChildren   (curvexcp, curvexc4);
        setNeighbors  (curvexc2, curveyc2, curveyc3);
        setChildren   (curvexc2, curvexc4);
        setNeighbors  (curvexc3, curveyc3, curveyc4);
        setChildren   (curvexc3, curvexc4);
        setNeighbors  (curvexc4, ORIGIN, UNIT);
        setChildren   (curvexc4, curvexc5);
        // curvexc4 at 0.5 is the upper bound of all three lower cells, so all three start points
        // are its siblings. Its child curvexc5 closes cells[3].
        setSiblings   (curvexc4, curvexcp, curvexc2, curvexc3);
        setNeighbors  (curvexc5, curveyc5_0, curveyc5_1);
        setSiblings   (curvexc5, curvexc4);
        setNeighbors  (curveycp, curvexcp, curvexc4);
        setChildren   (curveycp, curveyc2);
        // curveyc2 and curveyc3 are bounded by ORIGIN and curvexc4, the true-flag extent of the
        // lower cells they separate.
        setNeighbors  (curveyc2, ORIGIN, curvexc4);
        setChildren   (curveyc2, curveyc3);
        setSiblings   (curveyc2, curveycp);
        setNeighbors  (curveyc3, ORIGIN, curvexc4);
        setChildren   (curveyc3, curveyc4);
        setSiblings   (curveyc3, curveyc2);
        setNeighbors  (curveyc4, curvexc3, curvexc4);
        setSiblings   (curveyc4, curveyc3);
        setNeighbors  (curveyc5_0, curvexc4, curvexc5);
        setChildren   (curveyc5_0, curveyc5_1);
        setNeighbors  (curveyc5_1, curvexc4, curvexc5);
        setSiblings   (curveyc5_1, curveyc5_0);
        copyNodes(nodes, curvexcp,curvexc2,curvexc3,curvexc4,curvexc5, curveycp,curveyc2,curveyc3,curveyc4, curveyc5_0,curveyc5_1);
        cells[0] = new CurveSegment(curveycp,   curvexcp,   curveyc2,   curvexc4);
        cells[1] = new CurveSegment(curveyc2,   curvexc2,   curveyc3,   curvexc4);
        cells[2] = new CurveSegment(curveyc3,   curvexc3,   curveyc4,   curvexc4);
        cells[3] = new CurveSegment(curveyc5_0, curvexc4,   curveyc5_1, curvexc5);
    }
}
