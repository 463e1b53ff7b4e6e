/*
 * Builds a seven-cell layout: the top half is split into four columns at 0.25, 0.5 and 0.75, and
 * the bottom half into three at 0.333 and 0.666. Horizontal points (flag true) and vertical points
 * (flag false) take literal positions. They are linked with setNeighbors, setChildren and
 * setSiblings, copied into nodes and grouped into cells.
 */
package com.velsavex.corephoto.curve;

public class Curve7Slice2 extends CurveBase {

    public Curve7Slice2(){
        // The argument matches the seven cells, cells[0] to cells[6], filled below.
        super(7);

        nodes = new CurvePoint[17];

        CurvePoint sa = new CurvePoint(0.0f, true);
        CurvePoint sb = new CurvePoint(0.0f, true);
        CurvePoint sc = new CurvePoint(0.0f, true);
        CurvePoint sd = new CurvePoint(0.0f, true);
        CurvePoint so = new CurvePoint(0.5f, true);
        CurvePoint s1a = new CurvePoint(1.0f, true);
        CurvePoint s1b = new CurvePoint(1.0f, true);
        CurvePoint s1c = new CurvePoint(1.0f, true);

        CurvePoint t0a = new CurvePoint(0.0f, false);
        CurvePoint t0b = new CurvePoint(0.0f, false);

        CurvePoint tc = new CurvePoint(0.25f, false);
        CurvePoint td = new CurvePoint(0.333f, false);
        CurvePoint te = new CurvePoint(0.5f, false);
        CurvePoint tf = new CurvePoint(0.666f, false);
        CurvePoint tg = new CurvePoint(0.75f, false);

        CurvePoint t1a = new CurvePoint(1.0f, false);
        CurvePoint t1b = new CurvePoint(1.0f, false);


        setNeighbors(sa, t0a, tc);
        setChildren(sa, so);

        setNeighbors(sb, tc, te);
        setChildren(sb, so);

        setNeighbors(sc, te, tg);
        setChildren(sc, so);

        setNeighbors(sd, tg, t1a);
        setChildren(sd, so);

        // so is the only full-width horizontal point: sa to sd lead into it as siblings, and s1a
        // to s1c follow it as children.
        setNeighbors(so, ORIGIN, UNIT);
        setChildren(so, s1a, s1b, s1c);
        setSiblings(so, sa, sb, sc, sd);

        setNeighbors(s1a, t0b, td);
        setSiblings(s1a, so);

        setNeighbors(s1b, td, tf);
        setSiblings(s1b, so);

        setNeighbors(s1c, tf, t1b);
        setSiblings(s1c, so);

        setNeighbors(t0a, sa, so);
        setChildren(t0a, tc);

        setNeighbors(t0b, so, s1a);
        setChildren(t0b, td);

        // The upper dividers tc, te and tg run from ORIGIN to so and chain from t0a to t1a. The
        // lower dividers td and tf run from so to UNIT and chain from t0b to t1b, so the two
        // halves never share a vertical point.
        setNeighbors(tc, ORIGIN, so);
        setChildren(tc, te);
        setSiblings(tc, t0a);

        setNeighbors(td, so, UNIT);
        setChildren(td, tf);
        setSiblings(td, t0b);

        setNeighbors(te, ORIGIN, so);
        setChildren(te, tg);
        setSiblings(te, tc);

        setNeighbors(tf, so, UNIT);
        setChildren(tf, t1b);
        setSiblings(tf, td);

        setNeighbors(tg,  ORIGIN, so);
        setChildren(tg, t1a);
        setSiblings(tg, te);

        setNeighbors(t1a, sd, so);
        setSiblings(t1a, tg);

        setNeighbors(t1b, so, s1c);
        setSiblings(t1b, tf);


        copyNodes(nodes,  sa, sb, sc, sd, so, s1a, s1b, s1c, t0a, t0b, tc, td, te, tf, tg, t1a, t1b);

        cells[0] = new CurveSegment(t0a, sa, tc, so);
        cells[1] = new CurveSegment(tc, sb, te, so);
        cells[2] = new CurveSegment(te, sc, tg, so);
        cells[3] = new CurveSegment(tg, sd, t1a, so);
        // cells[4] spans t0b to td (0 to 0.333) between so and s1a (0.5 to 1).
        cells[4] = new CurveSegment(t0b, so, td, s1a);
        cells[5] = new CurveSegment(td, so, tf, s1b);
        cells[6] = new CurveSegment(tf, so, t1b, s1c);

    }

}
