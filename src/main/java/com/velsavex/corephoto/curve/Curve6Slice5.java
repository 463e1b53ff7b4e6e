/*
 * Builds a six-cell layout whose top half holds four columns at 0.25 steps and whose bottom half
 * holds two columns split at 0.5, the reverse of Curve6Slice4. Horizontal points (flag true) and
 * vertical points (flag false) take literal positions. They are linked with setNeighbors,
 * setChildren and setSiblings, copied into nodes and grouped into cells. Positions come from the
 * constructor arguments, not the names: x0_25, x0_50 and x0_75 all sit at 0.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice5 extends CurveBase{
    public Curve6Slice5() {
        super(6);

        // define base points
        CurvePoint x0_0, x0_25, x0_50, x0_75;
        CurvePoint x25_100, x50_All, x50_x75;
        CurvePoint x0_25y, x0_50y, x50_0, x75_0, xAllY, x50_0x;
        CurvePoint xAllVertical;
        CurvePoint y50_0;
        // x0_0 to x0_75 are four separate top edges at 0, one per upper column, each bounded by
        // its own pair of vertical points.
        x0_0 = new CurvePoint(0.0f, true);
        x0_25 = new CurvePoint(0.0f, true);
        x0_50 = new CurvePoint(0.0f, true);
        x0_75 = new CurvePoint(0.0f, true);
        x50_All = new CurvePoint(0.5f, true);
        x25_100 = new CurvePoint(1.0f, true);
        x50_x75 = new CurvePoint(1.0f, true);
        x0_25y = new CurvePoint(0.0f, false);
        x0_50y = new CurvePoint(0.0f, false);
        y50_0 = new CurvePoint(0.25f, false);
        x50_0 = new CurvePoint(0.5f, false);
        x50_0x = new CurvePoint(0.5f, false);
        x75_0 = new CurvePoint(0.75f, false);
        xAllY = new CurvePoint(1.0f, false);
        xAllVertical = new CurvePoint(1.0f, false);
        nodes = new CurvePoint[15];

        setNeighbors      (x0_0,  x0_25y, y50_0);
        setChildren       (x0_0,   x50_All);

        setNeighbors      (x0_25,  y50_0, x50_0);
        setChildren       (x0_25,   x50_All);

        setNeighbors      (x0_50,  x50_0, x75_0);
        setChildren       (x0_50,   x50_All);

        setNeighbors      (x0_75,  x75_0, xAllY);
        setChildren       (x0_75,   x50_All);

        // x50_All is the only horizontal point crossing the full width. All four top edges lead
        // into it as siblings, and the two bottom edges x25_100 and x50_x75 follow as children.
        setNeighbors      (x50_All, ORIGIN, UNIT);
        setChildren       (x50_All,   x25_100, x50_x75);
        setSiblings       (x50_All, x0_0, x0_25, x0_50, x0_75);

        setNeighbors      (x25_100, x0_50y,  x50_0x);
        setSiblings       (x25_100,    x50_All);

        setNeighbors      (x50_x75, x50_0x, xAllVertical);
        setSiblings       (x50_x75,    x50_All);

        setNeighbors      (x0_25y, x0_0, x50_All);
        setChildren       (x0_25y,   y50_0);

        setNeighbors       (x0_50y, x50_All, x25_100);
        setChildren        (x0_50y,  x50_0x);

        // The upper-half dividers y50_0 (0.25), x50_0 (0.5) and x75_0 (0.75) run from ORIGIN to
        // x50_All and chain from x0_25y to xAllY. The lower half has its own chain from x0_50y
        // through x50_0x to xAllVertical.
        setNeighbors       (y50_0, ORIGIN, x50_All);
        setChildren        (y50_0,   x50_0);
        setSiblings        (y50_0,  x0_25y);

        setNeighbors       (x50_0, ORIGIN, x50_All);
        setChildren        (x50_0,   x75_0);
        setSiblings        (x50_0,  y50_0);

        setNeighbors      (x50_0x, x50_All, UNIT);
        setChildren       (x50_0x,   xAllVertical);
        setSiblings       (x50_0x,  x0_50y);

        setNeighbors      (x75_0, ORIGIN, x50_All);
        setChildren       (x75_0,   xAllY);
        setSiblings       (x75_0,  x50_0);

        setNeighbors      (xAllY,  x0_75, x50_All);
        setSiblings       (xAllY,  x75_0);

        setNeighbors      (xAllVertical,  x50_All, x50_x75);
        setSiblings       (xAllVertical,  x50_0x);

        copyNodes(nodes, x0_0, x0_25, x0_50, x0_75, x50_All, x25_100, x50_x75, x0_25y, x0_50y, y50_0, x50_0, x50_0x, x75_0, xAllY, xAllVertical);

        // Each cell takes start vertical, start horizontal, end vertical and end horizontal;
        // cells[0] spans 0 to 0.25 across and 0 to 0.5 down.
        cells[0] = new CurveSegment( x0_25y,  x0_0,  y50_0,  x50_All);
        cells[1] = new CurveSegment( y50_0,  x0_25,  x50_0,  x50_All);
        cells[2] = new CurveSegment( x50_0, x0_50,  x75_0,  x50_All);
        cells[3] = new CurveSegment( x75_0, x0_75,   xAllY,  x50_All);
        cells[4] = new CurveSegment( x0_50y,  x50_All ,  x50_0x, x25_100);
        cells[5] = new CurveSegment( x50_0x,  x50_All,  xAllVertical, x50_x75);
    }
}
