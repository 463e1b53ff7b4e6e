/*
 * Divides the true-flag range into three strips at 0.333 and 0.666, each spanning the full
 * false-flag range 0 to 1. The four true-flag points are bounded by ORIGIN and UNIT and chained in
 * order as children and siblings. Each strip has its own false-flag pair, linked low to high and
 * bounded by the true-flag points of its strip.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice4 extends CurveBase{
    public Curve3Slice4() {
        super(3);

        // define base points
        CurvePoint tl, tm, tr;
        CurvePoint bl, bm, br;
        CurvePoint a, b, c;

        nodes = new CurvePoint[10];

        tl = new CurvePoint(0.000f, true);
        tm = new CurvePoint(0.333f, true);
        tr = new CurvePoint(0.666f, true);
        bl = new CurvePoint(1.000f, true);
        bm = new CurvePoint(0.000f,false);
        br = new CurvePoint(0.000f,false);
        CurvePoint blo = new CurvePoint(0.000f,false);
        a = new CurvePoint(1.000f,false);
        b = new CurvePoint(1.000f,false);
        c = new CurvePoint(1.000f,false);

        setNeighbors      (tl,  ORIGIN, UNIT);
        setChildren	      (tl,  tm);
        setNeighbors      (tm,  ORIGIN, UNIT);
        setChildren	      (tm,  tr);
        setSiblings	      (tm,  tl);
        setNeighbors      (tr,  ORIGIN, UNIT);
        setSiblings	      (tr,  tm);
        setChildren	      (tr,  bl);
        setNeighbors      (bl,  ORIGIN, UNIT);
        setSiblings	      (bl,  tr);

        setNeighbors      (bm,   tl, tm );
        setChildren	      (bm,    a);
        setNeighbors      (br,   tm, tr);
        setChildren	      (br,    b);
        setNeighbors      (blo,   tr, bl);
        setChildren	      (blo,    c);
        setNeighbors      (a,   tl, tm);
        setSiblings	      (a,    bm);
        setNeighbors      (b,   tm, tr);
        setSiblings	      (b,    br);
        setNeighbors      (c,   tr, bl);
        setSiblings	      (c,    blo);

        copyNodes(nodes, tl, tm, tr, bl, bm, br, blo, a, b, c);

        // tm and tr are each shared by two neighboring cells, as the upper bound of one and the
        // lower bound of the next.
        cells[0] = new CurveSegment(bm,  tl,  a,  tm);
        cells[1] = new CurveSegment(br,  tm,  b,  tr);
        cells[2] = new CurveSegment(blo,  tr,  c,  bl);
    }
}
