/*
 * Builds a six-cell layout whose top half is split into two cells at 0.5 and whose bottom half is
 * split into four cells at 0.25, 0.5 and 0.75. Horizontal points (flag true) and vertical points
 * (flag false) are created with literal positions. They are linked through setNeighbors,
 * setChildren and setSiblings, copied into nodes, and grouped into cells. Positions come from the
 * constructor arguments: x25_0x, for example, sits at 0.5 and x0_50_50y at 1.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice4 extends CurveBase{
    public Curve6Slice4() {
        super(6);

        // define base points
        CurvePoint y0_x0, y0_0, y0_x50;
        CurvePoint x25_0_x50, x25_y50, x50_x75;
        CurvePoint x25_0x, xLR_x50, x75_y50, xLR_x50y, xLR_x50x;
        CurvePoint xLR_x50R;

        CurvePoint x0_50, x50_0_50, x0_50_50y;

        // y0_x0 and y0_0 at 0 are the top edges of the two upper cells, and y0_x50 at 0.5 is the
        // middle divider. The four horizontal points at 1 are the bottom edges of the four lower
        // cells.
        y0_x0 = new CurvePoint(0.0f, true);
        y0_0 = new CurvePoint(0.0f, true);
        y0_x50 = new CurvePoint(0.5f, true);
        xLR_x50 = new CurvePoint(1.0f, true);
        x50_x75 = new CurvePoint(1.0f, true);
        xLR_x50x = new CurvePoint(1.0f, true);
        xLR_x50y = new CurvePoint(1.0f, true);
        x0_50 = new CurvePoint(0.0f, false);
        x25_0_x50 = new CurvePoint(0.0f, false);
        x25_y50 = new CurvePoint(0.25f, false);
        x50_0_50 = new CurvePoint(0.5f, false);
        x25_0x = new CurvePoint(0.5f, false);
        x75_y50 = new CurvePoint(0.75f, false);
        xLR_x50R = new CurvePoint(1.0f, false);
        x0_50_50y = new CurvePoint(1.0f, false);

        nodes = new CurvePoint[15];

        setNeighbors      (y0_x0,  x0_50, x50_0_50);
        setChildren       (y0_x0,   y0_x50);

        setNeighbors      (y0_0, x50_0_50, xLR_x50R);
        setChildren       (y0_0,   y0_x50);

        // y0_x50 crosses the full width, so it takes ORIGIN and UNIT as neighbors. Both top edges
        // lead into it as siblings, and all four bottom edges follow it as children.
        setNeighbors      (y0_x50, ORIGIN, UNIT);
        setChildren       (y0_x50,   xLR_x50, x50_x75, xLR_x50x, xLR_x50y);
        setSiblings       (y0_x50, y0_x0, y0_0);

        setNeighbors      (xLR_x50, x25_0_x50, x25_y50);
        setSiblings       (xLR_x50,    y0_x50);

        setNeighbors      (x50_x75, x25_y50, x25_0x);
        setSiblings       (x50_x75,    y0_x50);

        setNeighbors      (xLR_x50x, x25_0x, x75_y50);
        setSiblings       (xLR_x50x,    y0_x50);

        setNeighbors      (xLR_x50y, x75_y50, x0_50_50y);
        setSiblings       (xLR_x50y,    y0_x50);

        setNeighbors      (x0_50, y0_x0, y0_x50);
        setChildren       (x0_50,   x50_0_50);

        setNeighbors      (x25_0_x50, y0_x50, xLR_x50);
        setChildren       (x25_0_x50,   x25_y50);

        // x25_y50 at 0.25 is the first divider in the lower half, bounded by y0_x50 and UNIT.
        // x25_0x (0.5) and x75_y50 (0.75) follow it in a sibling-to-child chain.
        setNeighbors      (x25_y50, y0_x50, UNIT);
        setChildren       (x25_y50,   x25_0x);
        setSiblings       (x25_y50, x25_0_x50);

        setNeighbors      (x50_0_50, ORIGIN, y0_x50);
        setChildren       (x50_0_50,   xLR_x50R);
        setSiblings       (x50_0_50,  x0_50);

        setNeighbors      (x25_0x, y0_x50, UNIT);
        setChildren       (x25_0x,   x75_y50);
        setSiblings       (x25_0x,  x25_y50);

        setNeighbors      (x75_y50, y0_x50, UNIT);
        setChildren       (x75_y50,   x0_50_50y);
        setSiblings       (x75_y50,  x25_0x);

        setNeighbors      (xLR_x50R, y0_0, y0_x50);
        setSiblings       (xLR_x50R,  x50_0_50);

        setNeighbors      (x0_50_50y, y0_x50, xLR_x50y);
        setSiblings       (x0_50_50y,  x75_y50);

        copyNodes(nodes, y0_x0, y0_0, y0_x50, xLR_x50, x50_x75, xLR_x50x, xLR_x50y, x0_50, x25_0_x50, x25_y50, x50_0_50, x25_0x, x75_y50, xLR_x50R, x0_50_50y);

        // The first two cells fill the top half, 0 to 0.5 and 0.5 to 1 across. The last four share
        // y0_x50 as their start horizontal and split the lower half into quarters; cells[2], for
        // example, spans 0 to 0.25.
        cells[0] = new CurveSegment( x0_50,  y0_x0,  x50_0_50,  y0_x50);
        cells[1] = new CurveSegment( x50_0_50,  y0_0,  xLR_x50R,  y0_x50);
        cells[2] = new CurveSegment( x25_0_x50, y0_x50,  x25_y50,  xLR_x50);
        cells[3] = new CurveSegment( x25_y50, y0_x50,   x25_0x,  x50_x75);
        cells[4] = new CurveSegment( x25_0x,  y0_x50 ,  x75_y50, xLR_x50x);
        cells[5] = new CurveSegment( x75_y50,  y0_x50,  x0_50_50y,   xLR_x50y);
    }
}
