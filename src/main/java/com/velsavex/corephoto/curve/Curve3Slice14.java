/*
 * Builds three cells that divide the true-flag range into thirds at 0.333 and 0.666. Each cell's
 * false-flag range is a 0.8-wide window shifted by 0.1 per cell: 0 to 0.8, 0.1 to 0.9 and 0.2 to
 * 1.0. The four true-flag points all use ORIGIN and UNIT as bounds and are chained in order as
 * children and siblings. Each false-flag pair links a low point to its high partner and is bounded
 * by the third it serves.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice14 extends CurveBase {

    public Curve3Slice14(){

        super(3);

        nodes = new CurvePoint[10];

        CurvePoint s00 = new CurvePoint(0.0f, true);
        CurvePoint s01 = new CurvePoint(0.333f, true);
        CurvePoint s02 = new CurvePoint(0.666f, true);
        CurvePoint s03 = new CurvePoint(1.0f, true);

        CurvePoint t00 = new CurvePoint(0.0f, false);
        CurvePoint t01 = new CurvePoint(0.1f, false);
        CurvePoint t02 = new CurvePoint(0.2f, false);

        CurvePoint t10 = new CurvePoint(0.8f, false);
        CurvePoint t11 = new CurvePoint(0.9f, false);
        CurvePoint t12 = new CurvePoint(1.0f, false);

        setNeighbors(s00, ORIGIN, UNIT);
        setChildren(s00, s01);

        setNeighbors(s01, ORIGIN, UNIT);
        setChildren(s01, s02);
        setSiblings(s01, s00);

        setNeighbors(s02, ORIGIN, UNIT);
        setSiblings(s02, s01);
        setChildren(s02, s03);

        setNeighbors(s03, ORIGIN, UNIT);
        setSiblings(s03, s02);

        setNeighbors(t00, s00, s01);
        setChildren(t00, t10);

        setNeighbors(t01, s01, s02);
        setChildren(t01, t11);

        setNeighbors(t02, s02, s03);
        setChildren(t02, t12);

        setNeighbors(t10, s00, s01);
        setSiblings(t10, t00);

        setNeighbors(t11, s01, s02);
        setSiblings(t11, t01);

        setNeighbors(t12, s02, s03);
        setSiblings(t12, t02);

        copyNodes(nodes, s00, s01, s02, s03, t00, t01, t02, t10, t11, t12);

        cells[0] = new CurveSegment(t00, s00, t10, s01);
        cells[1] = new CurveSegment(t01, s01, t11, s02);
        cells[2] = new CurveSegment(t02, s02, t12, s03);
    }

}
