/*
 * Builds five equal strips: true-flag points (created with true) at 0, 0.2, 0.4, 0.6, 0.8 and 1
 * cut the true-flag range, and each strip spans the whole false-flag range from 0 to 1. The points
 * are linked with setNeighbors, setChildren and setSiblings, gathered into nodes by copyNodes, and
 * then grouped four at a time into the five CurveSegment cells.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice17 extends CurveBase {

    public Curve5Slice17(){
        super(5);

        // Sixteen slots, one for each point later handed to copyNodes: six true-flag points and
        // ten false-flag points.
        nodes = new CurvePoint[16];

        CurvePoint b = new CurvePoint(0.0f, true);
        CurvePoint b1 = new CurvePoint(0.2f, true);
        CurvePoint b2 = new CurvePoint(0.4f, true);
        CurvePoint b3 = new CurvePoint(0.6f, true);
        CurvePoint b4 = new CurvePoint(0.8f, true);
        CurvePoint a = new CurvePoint(1.0f, true);

        // Each strip gets its own false-flag pair, the c-series at 0 and the cc-series at 1,
        // instead of sharing one edge with the other strips.
        CurvePoint c = new CurvePoint(0.0f, false);
        CurvePoint c1 = new CurvePoint(0.0f, false);
        CurvePoint c2 = new CurvePoint(0.0f, false);
        CurvePoint c3 = new CurvePoint(0.0f, false);
        CurvePoint c4 = new CurvePoint(0.0f, false);
        CurvePoint cc = new CurvePoint(1.0f, false);
        CurvePoint cc1 = new CurvePoint(1.0f, false);
        CurvePoint cc2 = new CurvePoint(1.0f, false);
        CurvePoint cc3 = new CurvePoint(1.0f, false);
        CurvePoint cc4 = new CurvePoint(1.0f, false);

        setNeighbors(b, c, cc);
        setChildren(b, b1);

        // Interior true-flag cuts take ORIGIN and UNIT as their setNeighbors ends, while the outer
        // edges b and a name the false-flag points of their strip.
        setNeighbors(b1, ORIGIN, UNIT);
        setChildren(b1, b2);
        setSiblings(b1, b);

        setNeighbors(b2, ORIGIN, UNIT);
        setChildren(b2, b3);
        setSiblings(b2, b1);

        setNeighbors(b3, ORIGIN, UNIT);
        setChildren(b3, b4);
        setSiblings(b3, b2);

        setNeighbors(b4, ORIGIN, UNIT);
        setChildren(b4, a);
        setSiblings(b4, b3);

        setNeighbors(a, c4, cc4);
        setSiblings(a, b4);

        setNeighbors(c, b, b1);
        setChildren(c, cc);

        setNeighbors(c1, b1, b2);
        setChildren(c1, cc1);

        setNeighbors(c2, b2, b3);
        setChildren(c2, cc2);

        setNeighbors(c3, b3, b4);
        setChildren(c3, cc3);

        setNeighbors(c4, b4, a);
        setChildren(c4, cc4);

        setNeighbors(cc, b, b1);
        setSiblings(cc, c);

        setNeighbors(cc1, b1, b2);
        setSiblings(cc1, c1);

        setNeighbors(cc2, b2, b3);
        setSiblings(cc2, c2);

        setNeighbors(cc3, b3, b4);
        setSiblings(cc3, c3);

        setNeighbors(cc4, b4, a);
        setSiblings(cc4, c4);

        copyNodes(nodes, b, b1, b2, b3, b4, a, c, c1, c2, c3, c4, cc, cc1, cc2, cc3, cc4);

        // Arguments run lower false-flag, lower true-flag, upper false-flag, upper true-flag, so
        // cell 0 spans false-flag 0 to 1 and true-flag 0 to 0.2.
        cells[0] = new CurveSegment(c, b, cc, b1);

        cells[1] = new CurveSegment(c1, b1, cc1, b2);

        cells[2] = new CurveSegment(c2, b2, cc2, b3);

        cells[3] = new CurveSegment(c3, b3, cc3, b4);

        cells[4] = new CurveSegment(c4, b4, cc4, a);
    }
}
