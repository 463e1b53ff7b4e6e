/*
 * Builds a five-cell layout from seven true-flagged and six false-flagged CurvePoint objects. The
 * links among them are set, the points are copied into nodes in a fixed order, and cells[0] to
 * cells[4] are built in the order false, true, false, true. The false point big0_1 at 0.5 is
 * shared by all five cells: it closes cells[0] and opens cells[1] to cells[4]. That is why
 * setChildren lists four points for it.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice7 extends CurveBase{
    public Curve5Slice7() {
        super(5);

        // define base points
        CurvePoint big0, big_1, big_2,big_3,big_4,big_5;
        CurvePoint big1_0;
        CurvePoint big0_0, big0_1, big0_2, big0_3;
        CurvePoint bigNum, bigX;
        big0 = new CurvePoint(0.0f, true);
        big_1 = new CurvePoint(0.0f, true);
        big_2 = new CurvePoint(0.25f, true);
        big_3 = new CurvePoint(0.5f, true);
        big_4 = new CurvePoint(0.75f, true);
        big1_0 = new CurvePoint(1.0f, true);
        big_5 = new CurvePoint(1.0f, true);
        big0_0 = new CurvePoint(0.0f, false);
        big0_1 = new CurvePoint(0.5f, false);
        big0_2 = new CurvePoint(1.0f, false);
        big0_3 = new CurvePoint(1.0f, false);
        bigNum = new CurvePoint(1.0f, false);
        bigX = new CurvePoint(1.0f, false);

        nodes = new CurvePoint[13];

        setNeighbors      (big0,  big0_0, big0_1);
        setChildren       (big0,   big1_0);

        setNeighbors      (big_1, big0_1, big0_2);
        setChildren       (big_1,   big_2);

        setNeighbors      (big_2, big0_1, UNIT);
        setChildren       (big_2,   big_3);
        setSiblings       (big_2, big_1);

        setNeighbors      (big_3, big0_1, UNIT);
        setChildren       (big_3,   big_4);
        setSiblings       (big_3, big_2);

        setNeighbors      (big_4, big0_1, UNIT);
        setChildren       (big_4,   big_5);
        setSiblings       (big_4, big_3);

        setNeighbors      (big1_0, big0_0, big0_1);
        setSiblings       (big1_0,    big0);

        setNeighbors      (big_5, big0_1, bigX);
        setSiblings       (big_5,    big_4);

        setNeighbors      (big0_0, big0, big1_0);
        setChildren       (big0_0,   big0_1);

        setNeighbors      (big0_1, ORIGIN, UNIT);
        // big0_2, big0_3, bigNum and bigX all have value 1. Each is wired between a different pair
        // of true points (0–0.25, 0.25–0.5, 0.5–0.75, 0.75–1) and forms the far edge of one of
        // cells[1] to cells[4].
        setChildren       (big0_1,   big0_2, big0_3, bigNum, bigX);
        setSiblings       (big0_1,    big0_0);

        setNeighbors      (big0_2, big_1, big_2);
        setSiblings       (big0_2,    big0_1);

        setNeighbors      (big0_3, big_2, big_3);
        setSiblings       (big0_3,    big0_1);

        setNeighbors      (bigNum, big_3, big_4);
        setSiblings       (bigNum,    big0_1);

        setNeighbors      (bigX, big_4, big_5);
        setSiblings       (bigX,    big0_1);

        copyNodes(nodes, big0, big_1, big_2, big_3, big_4, big1_0, big_5, big0_0, big0_1, big0_2, big0_3, bigNum, bigX);

        // By values, cells[0] spans 0 to 0.5 on the false side and 0 to 1 on the true side.
        // cells[1] to cells[4] each span 0.5 to 1 by a quarter of the true range, so the areas add
        // to 0.5 + 4 × 0.125 = 1.
        cells[0] = new CurveSegment( big0_0,  big0,  big0_1,  big1_0);
        cells[1] = new CurveSegment( big0_1,  big_1,  big0_2,  big_2);
        cells[2] = new CurveSegment( big0_1,  big_2,  big0_3, big_3);
        cells[3] = new CurveSegment( big0_1,  big_3,  bigNum,  big_4);
        cells[4] = new CurveSegment( big0_1,  big_4 ,  bigX, big_5);
    }
}
