package com.velsavex.corephoto.curve;

public class SevenRowCurve extends CurveBase {

    public SevenRowCurve(){

        super(7);

        nodes = new CPoint[17];

        CPoint a = new CPoint(0.0f, true);
        CPoint b = new CPoint(0.0f, true);
        CPoint c = new CPoint(0.25f, true);
        CPoint d = new CPoint(0.333f, true);
        CPoint e = new CPoint(0.5f, true);
        CPoint f = new CPoint(0.666f, true);
        CPoint g = new CPoint(0.75f, true);
        CPoint h = new CPoint(1.0f, true);
        CPoint i = new CPoint(1.0f, true);

        CPoint x = new CPoint(0.0f, false);
        CPoint y = new CPoint(0.0f, false);
        CPoint p = new CPoint(0f, false);
        CPoint q = new CPoint(0f, false);
        CPoint r = new CPoint(0.5f, false);
        CPoint s = new CPoint(1.0f, false);
        CPoint t = new CPoint(1.0f, false);
        CPoint u = new CPoint(1.0f, false);

        setNeighbors(a, x, r);
        setChildren(a, c);

        setNeighbors(b, r, s);
        setChildren(b, d);

        setNeighbors(c, ORIGIN, r);
        setChildren(c, e);
        setSiblings(c, a);

        setNeighbors(d, r, UNIT);
        setChildren(d, f);
        setSiblings(d, b);

        setNeighbors(e, ORIGIN, r);
        setChildren(e, g);
        setSiblings(e, c);

        setNeighbors(f, r, UNIT);
        setChildren(f, i);
        setSiblings(f, d);

        setNeighbors(g, ORIGIN, r);
        setChildren(g, h);
        setSiblings(g, e);

        setNeighbors(h, q, r);
        setSiblings(h, g);

        setNeighbors(i, r, u);
        setSiblings(i, f);


        setNeighbors(x, a, c);
        setChildren(x, r);

        setNeighbors(y, c, e);
        setChildren(y, r);

        setNeighbors(p, e, g);
        setChildren(p, r);

        setNeighbors(q, g, h);
        setChildren(q, r);

        setNeighbors(r, ORIGIN, UNIT);
        setChildren(r, s, t, u);
        setSiblings(r, x, y, p, q);


        setNeighbors(s, b, d);
        setSiblings(s, r);

        setNeighbors(t, d, f);
        setSiblings(t, r);

        setNeighbors(u, f, i);
        setSiblings(u, r);

        copyNodes(nodes, a, b, c, d, e, f, g, h, i, x, y, p, q, r, s, t,u);

        cells[0] = new CurveSegment(x, a, r, c);
        cells[1] = new CurveSegment(y, c, r, e);
        cells[2] = new CurveSegment(p, e, r, g);
        cells[3] =  new CurveSegment( q, g, r, h);
        cells[4] = new CurveSegment(r, b, s, d);
        cells[5] = new CurveSegment(r, d, t, f);
        cells[6] = new CurveSegment(r, f, u, i);

    }

}
