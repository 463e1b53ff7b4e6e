package com.velsavex.corephoto.curve;

public class FivePieceCurve extends CurveBase {

    public FivePieceCurve() {
        super(5);

        nodes = new CPoint[13];

        CPoint s0 = new CPoint(0.0f, true);
        CPoint s00 = new CPoint(0.5f, true);
        CPoint s1 = new CPoint(1.0f, true);
        CPoint s10 = new CPoint(1.0f, true);
        CPoint s11 = new CPoint(1.0f, true);
        CPoint s12 = new CPoint(1.0f, true);

        CPoint t0 = new CPoint(0.0f, false);
        CPoint t1 = new CPoint(0.0f, false);
        CPoint t00 = new CPoint(0.25f, false);
        CPoint t01 = new CPoint(0.5f, false);
        CPoint t02 = new CPoint(0.75f, false);
        CPoint t03 = new CPoint(1.0f, false);
        CPoint t10 = new CPoint(1.0f, false);

        setNeighbors(s0, t0, t03);
        setChildren(s0, s00);

        setNeighbors(s00, ORIGIN, UNIT);
        setChildren(s00, s1, s10, s11, s12);
        setSiblings(s00, s0);

        setNeighbors(s1, t1, t00);
        setSiblings(s1, s00);

        setNeighbors(s10, t00, t01);
        setSiblings(s10, s00);

        setNeighbors(s11, t01, t02);
        setSiblings(s11, s00);

        setNeighbors(s12, t02, t10);
        setSiblings(s12, s00);

        setNeighbors(t0, s0, s00);
        setChildren(t0, t03);

        setNeighbors(t1, s00, s1);
        setChildren(t1, t00);

        setNeighbors(t00, s00, UNIT);
        setChildren(t00, t01);
        setSiblings(t00, t1);

        setNeighbors(t01, s00, UNIT);
        setChildren(t01, t02);
        setSiblings(t01, t00);

        setNeighbors(t02, s00, UNIT);
        setChildren(t02, t10);
        setSiblings(t02, t01);

        setNeighbors(t03, s0, s00);
        setSiblings(t03, t0);

        setNeighbors(t10, s00, s12);
        setSiblings(t10, t02);

        copyNodes(nodes, s0, s00, s1, s10, s11, s12, t0, t1, t00, t01, t02, t03, t10);

        cells[0] = new CurveSegment(t0, s0, t03, s00);
        cells[1] = new CurveSegment(t1, s00, t00, s1);
        cells[2] = new CurveSegment(t00, s00, t01, s10);
        cells[3] = new CurveSegment(t01, s00, t02, s11);
        cells[4] = new CurveSegment(t02, s00, t10, s12);
    }

}
