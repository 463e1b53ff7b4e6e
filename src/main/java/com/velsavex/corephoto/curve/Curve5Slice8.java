/*
 * Builds a five-cell layout from six true-flagged and eight false-flagged CurvePoint objects. They
 * are wired with setNeighbors, setChildren and setSiblings, all fourteen are copied into nodes,
 * and cells[0] to cells[4] are formed in the order false, true, false, true. The true point tr at
 * 0.666 closes cells[1] and opens cells[2] to cells[4], which is why it lists three children.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice8 extends CurveBase{
    public Curve5Slice8() {
        super(5);

        // define base points
        CurvePoint tl, tm, tr;
        CurvePoint bl, bm, br;
        CurvePoint a, b, c;
        CurvePoint aa, bb, cc;

        nodes = new CurvePoint[14];

        tl = new CurvePoint(0.000f, true);
        tm = new CurvePoint(0.333f, true);
        tr = new CurvePoint(0.666f, true);
        bl = new CurvePoint(1.000f, true);
        bm = new CurvePoint(1.000f, true);
        br = new CurvePoint(1.000f, true);

        a = new CurvePoint(0.000f, false);
        b = new CurvePoint(0.000f, false);
        c = new CurvePoint(0.000f, false);
        aa = new CurvePoint(0.333f, false);
        bb = new CurvePoint(0.666f, false);
        cc = new CurvePoint(1.000f, false);

        CurvePoint db = new CurvePoint(1.000f, false);
        CurvePoint dc = new CurvePoint(1.000f, false);

        setNeighbors    (tl,  a,  cc);
        setChildren	    (tl,  tm);

        setNeighbors    (tm,  ORIGIN, UNIT);
        setChildren	    (tm,  tr);
        setSiblings	    (tm,  tl);

        setNeighbors    (tr,  ORIGIN, UNIT);
        // bl, bm and br all sit at 1 and differ only in their false neighbors: c to aa (0 to
        // 0.333), aa to bb (0.333 to 0.666), and bb to dc (0.666 to 1).
        setChildren	    (tr,  bl,bm,br);
        setSiblings	    (tr,  tm);

        setNeighbors    ( bl,  c, aa);
        setSiblings	    (bl,   tr);

        setNeighbors	(bm,  aa,  bb);
        setSiblings	    (bm,   tr);

        setNeighbors   (br,   bb,  dc);
        setSiblings	   (br,   tr);

        setNeighbors      (a,   tl, tm);
        setChildren	      (a,    cc);

        setNeighbors      (b,   tm, tr);
        setChildren	      (b,    db);

        setNeighbors      (c,   tr, bl);
        setChildren	      (c,    aa);

        setNeighbors      (aa,  tr, UNIT);
        setChildren	      (aa,   bb);
        setSiblings	      (aa,    c);

        setNeighbors      (bb,  tr, UNIT);
        setChildren	      (bb,   dc);
        setSiblings	      (bb,    aa);

        setNeighbors      (cc,  tl, tm);
        setSiblings	      (cc,    a);

        setNeighbors      (db,  tm, tr);
        setSiblings	      (db,   b);

        setNeighbors      (dc,  tr, br);
        setSiblings	      (dc,   bb);

        copyNodes(nodes, tl, tm, tr, bl, bm, br, a, b, c, aa, bb, cc, db, dc);

        // By values, cells[0] and cells[1] each span 0 to 1 on the false side and one third of the
        // true side (0–0.333, 0.333–0.666). cells[2] to cells[4] share 0.666 to 1 on the true side
        // and split the false side into thirds, so the areas are 2 × 1/3 + 3 × 1/9 = 1.
        cells[0] = new CurveSegment( a,  tl,  cc,  tm);
        cells[1] = new CurveSegment( b,  tm,  db,  tr);
        cells[2] = new CurveSegment( c, tr,  aa,  bl);
        cells[3] = new CurveSegment( aa, tr,  bb,  bm);
        cells[4] = new CurveSegment( bb, tr,  dc,  br);
    }
}
