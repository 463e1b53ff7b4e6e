/*
 * Builds fourteen cells from eleven true-flagged and six false-flagged points at uneven values. A
 * left column from p (0) to q (0.2) is cut at n, s and j. To its right, the strip from k (0) to m
 * (0.25) is cut at a and c, and its last part again at l. Below m, two columns meeting at b (0.6)
 * are cut at r and o and at t and v.
 */
package com.velsavex.corephoto.curve;

public class CurveSliceP extends CurveBase {

    public CurveSliceP(){

        super(14);

        nodes = new CurvePoint[17];

        CurvePoint k = new CurvePoint(0f, true);
        CurvePoint l = new CurvePoint(1f/8f, true);
        CurvePoint m = new CurvePoint(2f/8f, true);
        CurvePoint n = new CurvePoint(0.28f, true);

        // r is 9/20 = 0.45 and s is 13/25 = 0.52; v below is 31/40 = 0.775.
        CurvePoint r = new CurvePoint(9f/20f, true);
        CurvePoint s = new CurvePoint(13f/25f, true);
        CurvePoint t = new CurvePoint(0.55f, true);
        CurvePoint o = new CurvePoint(0.65f, true);
        CurvePoint j = new CurvePoint(0.76f, true);

        CurvePoint v = new CurvePoint(31f/40f, true);
        CurvePoint u = new CurvePoint(1f, true);

        CurvePoint p = new CurvePoint(0f, false);
        CurvePoint q = new CurvePoint(0.2f, false);
        CurvePoint a = new CurvePoint(0.45f, false);
        CurvePoint b = new CurvePoint(0.6f, false);
        CurvePoint c = new CurvePoint(0.7f, false);
        CurvePoint d = new CurvePoint(1f, false);

        copyNodes(nodes, k,l,m,n,r,s,t,o,j,v,u,p,q,a,b,c,d);

        setNeighbors(k, ORIGIN, UNIT);
        setChildren(k, l, n);

        // l only separates cells 3 and 4, which lie between c (0.7) and 1.
        setNeighbors(l, c, UNIT);
        setSiblings(l, k);
        setChildren(l, m);

        setNeighbors(m, q, UNIT);
        setSiblings(m, l);
        // m closes the strip and opens both lower columns, so it has r and t as children.
        setChildren(m, r, t);

        setNeighbors(n, ORIGIN, q);
        setSiblings(n, k);
        setChildren(n, s);

        setNeighbors(r, q, b);
        setSiblings(r, m);
        setChildren(r, o);

        setNeighbors(s, ORIGIN, q);
        setSiblings(s, n);
        setChildren(s, j);

        setNeighbors(t, b, UNIT);
        setSiblings(t, m);
        setChildren(t, v);

        setNeighbors(o, q, b);
        setSiblings(o, r);
        setChildren(o, u);

        setNeighbors(j, ORIGIN, q);
        setSiblings(j, s);
        setChildren(j, u);

        setNeighbors(v, b, UNIT);
        setSiblings(v, t);
        setChildren(v, u);

        setNeighbors(u, ORIGIN, UNIT);
        // u ends the last cell of the left column and of each lower column, and those cells are
        // opened by j, o and v.
        setSiblings(u, j, o, v);

        setNeighbors(p, k, n);
        setChildren(p, q);

        setNeighbors(q, ORIGIN, UNIT);
        setSiblings(q, p);
        setChildren(q, a, b);

        setNeighbors(a, k, m);
        setSiblings(a, q);
        setChildren(a, c);

        setNeighbors(b, m, u);
        setSiblings(b, q);
        setChildren(b, d);

        setNeighbors(c, k, m);
        setSiblings(c, a);
        setChildren(c, d);

        setNeighbors(d, ORIGIN, UNIT);
        setSiblings(d, b, c);


        // Cell 0 spans p to q (0 to 0.2) and k to n (0 to 0.28), an area of 0.056; the fourteen
        // areas add up to 1.
        cells[0] = new CurveSegment(p, k, q, n);
        cells[1] = new CurveSegment(q, k, a, m);
        cells[2] = new CurveSegment(a, k, c, m);
        cells[3] = new CurveSegment(c, k, d, l);
        cells[4] = new CurveSegment(c, l, d, m);
        cells[5] = new CurveSegment(p, n, q, s);
        cells[6] = new CurveSegment(q, m, b, r);
        cells[7] = new CurveSegment(b, m, d, t);
        cells[8] = new CurveSegment(p, s, q, j);
        cells[9] = new CurveSegment(q, r, b, o);
        cells[10] = new CurveSegment(b, t, d, v);
        cells[11] = new CurveSegment(p, j, q, u);
        cells[12] = new CurveSegment(q, o, b, u);
        cells[13] = new CurveSegment(b, v, d, u);

    }



}
