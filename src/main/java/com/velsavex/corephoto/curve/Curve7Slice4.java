/*
 * Builds a seven-cell layout in two columns split at 0.5: the left column is stacked in four rows
 * at 0.25 steps, the right column in three rows at 0.333 and 0.666. Horizontal points a to i and
 * vertical points x, y, p, q, r, s, t and u are linked with setNeighbors, setChildren and
 * setSiblings, copied into nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve7Slice4 extends CurveBase {

    public Curve7Slice4(){

        super(7);

        nodes = new CurvePoint[17];

        CurvePoint a = new CurvePoint(0.0f, true);
        CurvePoint b = new CurvePoint(0.0f, true);
        CurvePoint c = new CurvePoint(0.25f, true);
        CurvePoint d = new CurvePoint(0.333f, true);
        CurvePoint e = new CurvePoint(0.5f, true);
        CurvePoint f = new CurvePoint(0.666f, true);
        CurvePoint g = new CurvePoint(0.75f, true);
        CurvePoint h = new CurvePoint(1.0f, true);
        CurvePoint i = new CurvePoint(1.0f, true);

        CurvePoint x = new CurvePoint(0.0f, false);
        CurvePoint y = new CurvePoint(0.0f, false);
        CurvePoint p = new CurvePoint(0f, false);
        CurvePoint q = new CurvePoint(0f, false);
        CurvePoint r = new CurvePoint(0.5f, false);
        CurvePoint s = new CurvePoint(1.0f, false);
        CurvePoint t = new CurvePoint(1.0f, false);
        CurvePoint u = new CurvePoint(1.0f, false);

        // The left-column row dividers c, e and g run from ORIGIN to r and chain from a to h. The
        // right-column dividers d and f run from r to UNIT and chain from b to i, so each column's
        // rows are linked separately.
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

        // r at 0.5 runs the full height: the four left edges x, y, p and q lead into it as
        // siblings, and the three right edges s, t and u follow it as children.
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
