/*
 * Builds three cells from nine linked CurvePoints. cells[0] spans the whole false-flag range over
 * true-flag 0 to 0.5, and cells[1] and cells[2] divide true-flag 0.5 to 1 at false-flag 0.5. Each
 * point gets bounding points, lower same-flag siblings and higher children before all nine go into
 * nodes.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice2 extends CurveBase{
    public Curve3Slice2() {
        super(3);

        // define base points
        CurvePoint tl, tm;
        CurvePoint bl, bm, br;
        CurvePoint a, b;
        CurvePoint da, ha;

        nodes = new CurvePoint[9];

        tl = new CurvePoint(0.000f, true);
        tm = new CurvePoint(0.500f, true);
        bl = new CurvePoint(1.000f, true);
        br = new CurvePoint(1.000f, true);
        bm = new CurvePoint(0.000f,false);
        a = new CurvePoint(0.000f,false);
        b = new CurvePoint(0.500f,false);

        ha = new CurvePoint(1.000f,false);
        da = new CurvePoint(1.000f,false);

        setNeighbors      (tl,  bm, ha);
        setChildren	      (tl,  tm);

        setNeighbors      (tm,  ORIGIN, UNIT);
        setSiblings	      (tm,  tl);
        // tm at 0.5 is the upper bound of cells[0] and the lower bound of both upper cells, which
        // is why its children are bl and br, one per cell.
        setChildren	      (tm,  bl,br);

        setNeighbors      (bl,  a, ha);
        setSiblings	      (bl,  tm);

        setNeighbors      (br,  b, da);
        setSiblings	      (br,   tm);

        setNeighbors      (bm,   tl, tm  );
        setChildren	      (bm,    ha);

        setNeighbors      (a,   tm, bl);
        setChildren	      (a,   b);

        setNeighbors      (b,   tm, UNIT);
        setSiblings	      (b,   a);
        setChildren	      (b,    da);

        setNeighbors      (ha,   tl, tm);
        setSiblings       (ha,    bm);

        setNeighbors      (da,   tm, br);
        setSiblings	      (da,   b);

        copyNodes(nodes, bm, a, b, ha, da, tl, tm, bl, br);

        cells[0] = new CurveSegment(bm,  tl,  ha,  tm);
        cells[1] = new CurveSegment(  a, tm,   b,  bl);
        cells[2] = new CurveSegment( b, tm,   da,   br);
    }
}
