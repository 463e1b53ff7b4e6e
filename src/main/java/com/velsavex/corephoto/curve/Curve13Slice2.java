/*
 * Builds a fixed thirteen-cell layout from sixteen CurvePoint objects. tl, tm, tr, bl and bm are
 * made with flag true and form one chain from 0 to 1 that marks off four sections. br and the
 * remaining points are made with flag false; they start at br, branch four ways and meet again at
 * ec. Each CurveSegment takes one section's two bounding points and two consecutive points from
 * that section's branch.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice2 extends CurveBase{
    public Curve13Slice2() {
        super(13);

        // define base points
        CurvePoint tl, tm, tr, bl, bm, br;
        CurvePoint a, b, c;
        CurvePoint aa, bb, cc;

        nodes = new CurvePoint[16];

        tl = new CurvePoint(0.000f, true);
        tm = new CurvePoint(0.200f, true);
        tr = new CurvePoint(0.500f, true);
        bl = new CurvePoint(0.800f, true);
        bm = new CurvePoint(1.000f, true);
        // br is made with flag false, so it roots the chain of a through ec rather than joining
        // the first group.
        br = new CurvePoint(0.000f, false);

        a = new CurvePoint(0.250f, false);
        b = new CurvePoint(0.300f, false);
        c = new CurvePoint(0.300f, false);
        aa = new CurvePoint(0.350f, false);
        bb = new CurvePoint(0.500f, false);
        cc = new CurvePoint(0.600f, false);

        CurvePoint db = new CurvePoint(0.600f, false);
        CurvePoint dc = new CurvePoint(0.650f, false);
        CurvePoint ea = new CurvePoint(0.750f, false);
        CurvePoint ec = new CurvePoint(1.000f, false);

        copyNodes(nodes, tl, tm, tr, bl, bm, br, a, b, c, aa, bb, cc, db, dc, ea, ec);

        setNeighbors    (tl,  ORIGIN, UNIT);
        setChildren	    (tl,  tm);

        setNeighbors    (tm,  ORIGIN, UNIT);
        setChildren	    (tm,  tr);
        setSiblings	    (tm,  tl);

        setNeighbors    (tr,  ORIGIN, UNIT);
        setChildren	    (tr,  bl);
        setSiblings	    (tr,  tm);

        setNeighbors    (bl,  ORIGIN, UNIT);
        setChildren	    (bl,  bm);
        setSiblings	    (bl,  tr);

        setNeighbors    (bm,  ORIGIN, UNIT);
        setSiblings	    (bm,   bl);

        setNeighbors   (br,   ORIGIN, UNIT);
        // The order of br's children differs from the section order. As their neighbors show, a
        // serves tl to tm, b serves tm to tr, c serves bl to bm, and aa serves tr to bl.
        setChildren	   (br,    a,b,c,aa);

        // A branch point's neighbors are the two true-flagged points around its section. For
        // example, a, bb and ea all get tl and tm and appear only in cells[0] to cells[3].
        setNeighbors      (a,   tl, tm);
        setChildren	      (a,    bb);
        setSiblings	      (a,   br);

        setNeighbors      (b,  tm, tr);
        setChildren	      (b,   cc);
        setSiblings	      (b,   br);

        setNeighbors      (c,  bl, bm);
        setChildren	      (c,   db);
        setSiblings	      (c,   br);

        setNeighbors      (aa,  tr, bl);
        setChildren	      (aa,   dc);
        setSiblings	      (aa,   br);

        setNeighbors      (bb,  tl, tm);
        setChildren	      (bb,   ea);
        setSiblings	      (bb,    a);

        setNeighbors      (cc,  tm, tr);
        setChildren	      (cc,   ec);
        setSiblings	      (cc,    b);

        setNeighbors      (db,  bl, bm);
        setChildren	      (db,   ec);
        setSiblings	      (db,    c);

        setNeighbors      (dc,  tr, bl);
        setChildren	      (dc,   ec);
        setSiblings	      (dc,    aa);

        setNeighbors      (ea,  tl, tm);
        setChildren	      (ea,   ec);
        setSiblings	      (ea,    bb);

        setNeighbors      (ec,  ORIGIN, UNIT);
        // ec lists as siblings each of the four branch ends that name it as their child.
        setSiblings	      (ec,   ea, cc, dc, db);

        // The first section has four cells because its branch passes through a, bb and ea. Every
        // other branch has only two inner points, so each of those sections has three cells.
        cells[0] = new CurveSegment( br,  tl,  a,  tm);
        cells[1] = new CurveSegment( a,  tl,  bb,  tm);
        cells[2] = new CurveSegment( bb,  tl,  ea,  tm);
        cells[3] = new CurveSegment( ea,  tl,  ec,tm);
        cells[4] = new CurveSegment( br,  tm,  b,  tr);
        cells[5] = new CurveSegment( b,  tm,  cc,  tr);
        cells[6] = new CurveSegment( cc,  tm,  ec,tr);
        cells[7] = new CurveSegment( br,  tr,  aa,  bl);
        cells[8] = new CurveSegment( aa,  tr,  dc,  bl);
        cells[9] = new CurveSegment( dc,  tr,  ec,bl);
        cells[10] = new CurveSegment( br,  bl,  c,  bm);
        cells[11] = new CurveSegment( c,  bl,  db,  bm);
        cells[12] = new CurveSegment( db,  bl,  ec,bm);
    }
}
