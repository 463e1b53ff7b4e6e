/*
 * Builds a fixed thirteen-cell layout from sixteen CurvePoint objects. tl (0), tm (0.22), tr
 * (0.56), bl (0.78) and bm (1) are made with flag true and mark off four sections. br and the rest
 * are made with flag false, start at br, branch four ways and rejoin at dgY. The points are stored
 * in nodes and linked, and each CurveSegment then pairs two adjacent section bounds with two
 * consecutive points from that section's branch.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice3 extends CurveBase{
    public Curve13Slice3() {
        super(13);

        // define base points
        CurvePoint tl, tm, tr, bl, bm, br;
        CurvePoint a, b, c;

        nodes = new CurvePoint[16];

        tl = new CurvePoint(0.00f, true);
        tm = new CurvePoint(0.22f, true);
        tr = new CurvePoint(0.56f, true);
        bl = new CurvePoint(0.78f, true);
        bm = new CurvePoint(1.00f, true);
        // br carries flag false, so it heads the branching chain below rather than the first
        // group.
        br = new CurvePoint(0.00f, false);
        a = new CurvePoint(0.25f, false);
        b = new CurvePoint(0.25f, false);
        c = new CurvePoint(0.30f, false);

        CurvePoint d, e, f, g;
        d = new CurvePoint(0.30f, false);
        e = new CurvePoint(0.55f, false);
        f = new CurvePoint(0.60f, false);
        g = new CurvePoint(0.60f, false);

        CurvePoint h, myY, dgY;
        h = new CurvePoint(0.70f, false);
        myY = new CurvePoint(0.75f, false);
        dgY = new CurvePoint(1.00f, false);

        copyNodes(nodes, tl, tm, tr, bl, bm, br, a, b, c, d, e, f, g, h, myY, dgY);

        setNeighbors      (tl,  ORIGIN, UNIT);
        setChildren	      (tl,  tm);
        setNeighbors      (tm,  ORIGIN, UNIT);
        setChildren	      (tm,  tr);
        setSiblings	      (tm,  tl);
        setNeighbors      (tr,  ORIGIN, UNIT);
        setChildren	      (tr,  bl);
        setSiblings	      (tr,  tm);
        setNeighbors      (bl,  ORIGIN, UNIT);
        setChildren	      (bl,  bm);
        setSiblings	      (bl,  tr);
        setNeighbors      (bm,  ORIGIN, UNIT);
        setSiblings	      (bm,  bl);

        setNeighbors      (br,  ORIGIN, UNIT);
        // br's children are given out of section order. By their neighbors, c serves tl to tm, a
        // serves tm to tr, d serves tr to bl, and b serves bl to bm.
        setChildren	      (br,   a,  b,  c,  d);
        setNeighbors      (a,   tm, tr);
        setChildren	      (a,    f);
        setSiblings	      (a,    br);
        setNeighbors      (b,   bl, bm);
        setChildren	      (b,    g);
        setSiblings	      (b,    br);
        // Each branch point gets the pair of true-flagged points around its section. For example,
        // c, e and myY all take tl and tm and occur only in cells[0] to cells[3].
        setNeighbors      (c,   tl, tm);
        setChildren	      (c,    e);
        setSiblings	      (c,    br);
        setNeighbors      (d,   tr, bl);
        setChildren	      (d,    h);
        setSiblings	      (d,    br);
        setNeighbors      (e,   tl, tm);
        setChildren	      (e,    myY);
        setSiblings	      (e,    c);
        setNeighbors      (f,   tm, tr);
        setChildren	      (f,    dgY);
        setSiblings	      (f,    a);
        setNeighbors      (g,   bl, bm);
        setChildren	      (g,    dgY);
        setSiblings	      (g,    b);
        setNeighbors      (h,   tr, bl);
        setChildren	      (h,    dgY);
        setSiblings	      (h,    d);
        setNeighbors      (myY,  tl, tm);
        setChildren	      (myY,  dgY);
        setSiblings	      (myY,  e);
        setNeighbors      (dgY, ORIGIN, UNIT);
        // dgY names the four branch ends myY, f, h and g as siblings, mirroring the children given
        // to br.
        setSiblings	      (dgY, myY, f, h,  g);
        // The tl to tm section gets four cells because its branch runs through c, e and myY. Other
        // sections have two inner points; for example, cells[8] spans d (0.30) to h (0.70) between
        // tr (0.56) and bl (0.78).
        cells[0] = new CurveSegment(br,  tl,  c,  tm);
        cells[1] = new CurveSegment( c,  tl,  e,  tm);
        cells[2] = new CurveSegment( e,  tl,  myY,tm);
        cells[3] = new CurveSegment(myY, tl,  dgY,tm);
        cells[4] = new CurveSegment(br,  tm,  a,  tr);
        cells[5] = new CurveSegment( a,  tm,  f,  tr);
        cells[6] = new CurveSegment( f,  tm,  dgY,tr);
        cells[7] = new CurveSegment(br,  tr,  d,  bl);
        cells[8] = new CurveSegment( d,  tr,  h,  bl);
        cells[9] = new CurveSegment( h,  tr,  dgY,bl);
        cells[10] = new CurveSegment(br, bl,  b,  bm);
        cells[11] = new CurveSegment( b, bl,  g,  bm);
        cells[12] = new CurveSegment( g, bl,  dgY,bm);
    }
}
