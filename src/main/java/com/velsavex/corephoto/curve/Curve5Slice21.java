/*
 * Cuts the true-flag range into thirds at 0.333 and 0.666. The first third is one cell over the
 * whole false-flag range, and each of the other two thirds is halved at false-flag 0.5, giving
 * five cells. The points are linked by setNeighbors, setChildren and setSiblings, copied into the
 * twelve-slot nodes array and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice21 extends CurveBase {
    public Curve5Slice21() {
        super(5);
        nodes = new CurvePoint[12];

        CurvePoint curvexcp = new CurvePoint(0.0f, true);
        CurvePoint curvexc2 = new CurvePoint(0.333f, true);
        CurvePoint curvexc3 = new CurvePoint(0.666f, true);
        CurvePoint curvexc4_0 = new CurvePoint(1.0f, true);
        CurvePoint curvexc4_1 = new CurvePoint(1.0f, true);

        CurvePoint curveycp = new CurvePoint(0.0f, false);
        CurvePoint curveyc2 = new CurvePoint(0.0f, false);
        CurvePoint curveyc3 = new CurvePoint(0.0f, false);
        CurvePoint curveyc4 = new CurvePoint(0.5f, false);
        CurvePoint curveyc4_0 = new CurvePoint(1.0f, false);
        CurvePoint curveyc4_1 = new CurvePoint(1.0f, false);
        CurvePoint curveyc4_2 = new CurvePoint(1.0f, false);

        setNeighbors(curvexcp, curveycp, curveyc4_0);
        setChildren(curvexcp, curvexc2);
        // The two interior true-flag cuts run the full false-flag range, so ORIGIN and UNIT are
        // their ends.
        setNeighbors(curvexc2, ORIGIN, UNIT);
        setChildren(curvexc2, curvexc3);
        setSiblings(curvexc2, curvexcp);
        setNeighbors(curvexc3, ORIGIN, UNIT);
        setChildren(curvexc3, curvexc4_0, curvexc4_1);
        setSiblings(curvexc3, curvexc2);
        setNeighbors(curvexc4_0, curveyc3, curveyc4);
        setSiblings(curvexc4_0, curvexc3);
        setNeighbors(curvexc4_1, curveyc4, curveyc4_2);
        setSiblings(curvexc4_1, curvexc3);
        setNeighbors(curveycp, curvexcp, curvexc2);
        setChildren(curveycp, curveyc4_0);
        setNeighbors(curveyc2, curvexc2, curvexc3);
        setChildren(curveyc2, curveyc4);
        setNeighbors(curveyc3, curvexc3, curvexc4_0);
        setChildren(curveyc3, curveyc4);
        // curveyc4 spans from curvexc2 to UNIT, true-flag 0.333 to 1, so one point serves as the
        // shared 0.5 edge of cells 1 to 4.
        setNeighbors(curveyc4, curvexc2, UNIT);
        setChildren(curveyc4, curveyc4_1, curveyc4_2);
        setSiblings(curveyc4, curveyc2, curveyc3);
        setNeighbors(curveyc4_0, curvexcp, curvexc2);
        setSiblings(curveyc4_0, curveycp);
        setNeighbors(curveyc4_1, curvexc2, curvexc3);
        setSiblings(curveyc4_1, curveyc4);
        setNeighbors(curveyc4_2, curvexc3, curvexc4_1);
        setSiblings(curveyc4_2, curveyc4);
        copyNodes(nodes, curvexcp,curvexc2,curvexc3,curvexc4_0,curvexc4_1, curveycp,curveyc2,curveyc3,curveyc4,
                         curveyc4_0,curveyc4_1,curveyc4_2);
        // Cell 0 is false-flag 0 to 1 by true-flag 0 to 0.333, and cell 1 is false-flag 0 to 0.5
        // by true-flag 0.333 to 0.666.
        cells[0] = new CurveSegment(curveycp,   curvexcp,  curveyc4_0, curvexc2);
        cells[1] = new CurveSegment(curveyc2,   curvexc2,  curveyc4,   curvexc3);
        cells[2] = new CurveSegment(curveyc4,   curvexc2,  curveyc4_1, curvexc3);
        cells[3] = new CurveSegment(curveyc3,   curvexc3,  curveyc4,   curvexc4_0);
        cells[4] = new CurveSegment(curveyc4,   curvexc3,  curveyc4_2, curvexc4_1);
    }
}
