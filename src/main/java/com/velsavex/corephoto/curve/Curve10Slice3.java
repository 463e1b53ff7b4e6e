/*
 * Builds a fixed ten-cell split of the unit square from nine points made with true (sl to t2b) and
 * ten made with false (bl to bl4c). The one point spanning the whole range is t1, a true point at
 * 0.5, so the cells fall on either side of it: cells 0 and 2 to 5 lie below it, and cells 1 and 6
 * to 9 lie above it. Each point is linked to its two bounding points, to the same-kind points
 * above it (children) and below it (siblings). Four points then form each cell, read as low
 * false-point, low true-point, high false-point, high true-point.
 */
package com.velsavex.corephoto.curve;

public class Curve10Slice3 extends CurveBase {



    public Curve10Slice3() {
        super(10);

        nodes = new CurvePoint[19];

        // sl, sm and sr all sit at 0 but cover different stretches: sl from bl to bl3a (0 to
        // 0.333), sm from bl3a to bl3c and sr from bl3c to bl4.
        CurvePoint sl = new CurvePoint(0.0f, true);
        CurvePoint sm = new CurvePoint(0.0f, true);
        CurvePoint sr = new CurvePoint(0.0f, true);
        CurvePoint t0 = new CurvePoint(0.25f, true);
        CurvePoint t1 = new CurvePoint(0.5f, true);
        CurvePoint t1a = new CurvePoint(0.75f, true);
        CurvePoint t2 = new CurvePoint(1.0f, true);
        CurvePoint t2a = new CurvePoint(1.0f, true);
        CurvePoint t2b = new CurvePoint(1.0f, true);

        // bl and bl2 at 0 bound the one whole cell on each side of t1: bl runs from sl to t1, and
        // bl2 from t1 to t2.
        CurvePoint bl = new CurvePoint(0.0f, false);
        CurvePoint bl2 = new CurvePoint(0.0f, false);

        CurvePoint bl3a = new CurvePoint(0.333f, false);
        CurvePoint bl3b = new CurvePoint(0.333f, false);
        CurvePoint bl3c = new CurvePoint(0.666f, false);
        CurvePoint bl3d = new CurvePoint(0.666f, false);

        // Four separate points at 1.0, one per cell on that edge: bl4 and bl4a lie below t1, and
        // bl4b and bl4c lie above it.
        CurvePoint bl4 = new CurvePoint(1.0f, false);
        CurvePoint bl4a = new CurvePoint(1.0f, false);
        CurvePoint bl4b = new CurvePoint(1.0f, false);
        CurvePoint bl4c = new CurvePoint(1.0f, false);


        setNeighbors(sl, bl, bl3a);
        setChildren(sl, t1);

        setNeighbors(sm, bl3a, bl3c);
        setChildren(sm, t0);

        setNeighbors(sr, bl3c, bl4);
        setChildren(sr, t0);

        // t0 at 0.25 runs from bl3a to UNIT (0.333 to 1), so it cuts only the two outer columns
        // below t1; t1a at 0.75 does the same above t1.
        setNeighbors(t0, bl3a, UNIT);
        setChildren(t0, t1);
        setSiblings(t0, sm, sr);

        // t1 is bounded by ORIGIN and UNIT, the only point here that spans the whole range, and
        // every cell lies on one side of it.
        setNeighbors(t1, ORIGIN, UNIT);
        setChildren(t1, t1a, t2);
        setSiblings(t1, t0, sl);

        setNeighbors(t1a, bl3b, UNIT);
        setChildren(t1a, t2a, t2b);
        setSiblings(t1a, t1);

        setNeighbors(t2, bl2, bl3b);
        setSiblings(t2, t1);

        setNeighbors(t2a, bl3b, bl3d);
        setSiblings(t2a, t1a);

        setNeighbors(t2b, bl3d, bl4c);
        setSiblings(t2b, t1a);


        setNeighbors(bl, sl, t1);
        setChildren(bl, bl3a);

        setNeighbors(bl2, t1, t2);
        setChildren(bl2, bl3b);

        setNeighbors(bl3a, ORIGIN, t1);
        setChildren(bl3a, bl3c);
        setSiblings(bl3a, bl);

        setNeighbors(bl3b, t1, UNIT);
        setChildren(bl3b, bl3d);
        setSiblings(bl3b, bl2);

        setNeighbors(bl3c, ORIGIN, t1);
        setChildren(bl3c, bl4, bl4a);
        setSiblings(bl3c, bl3a);

        setNeighbors(bl3d, t1, UNIT);
        setChildren(bl3d, bl4b, bl4c);
        setSiblings(bl3d, bl3b);

        setNeighbors(bl4, sr, t0);
        setSiblings(bl4, bl3c);

        setNeighbors(bl4a, t0, t1);
        setSiblings(bl4a, bl3c);

        setNeighbors(bl4b, t1, t1a);
        setSiblings(bl4b, bl3d);

        setNeighbors(bl4c, t1a, t2b);
        setSiblings(bl4c, bl3d);


        copyNodes(nodes, sl, sm, sr, t0, t1, t1a, t2, t2a, t2b, bl, bl2, bl3a, bl3b, bl3c, bl3d, bl4, bl4a, bl4b, bl4c);

        // Cell 0 is bl, sl, bl3a, t1, that is 0 to 0.333 by 0 to 0.5, a whole column below t1;
        // cell 1 is the matching column above it, from t1 to t2.
        cells[0] = new CurveSegment(bl, sl, bl3a, t1);
        cells[1] = new CurveSegment(bl2, t1, bl3b, t2);
        // Cells 2 to 5 are the four pieces below t1 that t0 cuts, in the columns 0.333 to 0.666
        // and 0.666 to 1; cells 6 to 9 are the four pieces above t1, cut by t1a.
        cells[2] = new CurveSegment(bl3a, sm, bl3c, t0);
        cells[3] = new CurveSegment(bl3a, t0, bl3c, t1);
        cells[4] = new CurveSegment(bl3c, sr, bl4, t0);
        cells[5] = new CurveSegment(bl3c, t0, bl4a, t1);
        cells[6] = new CurveSegment(bl3b, t1, bl3d, t1a);
        cells[7] = new CurveSegment(bl3b, t1a, bl3d, t2a);
        cells[8] = new CurveSegment(bl3d, t1, bl4b, t1a);
        cells[9] = new CurveSegment(bl3d, t1a, bl4c, t2b);


    }
}
