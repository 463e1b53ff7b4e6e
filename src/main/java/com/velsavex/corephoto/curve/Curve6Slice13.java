/*
 * Builds a six-cell grid from eight true-flagged and seven false-flagged CurvePoint objects. It
 * wires them, copies all fifteen into nodes, and forms cells[0] to cells[5] in the order false,
 * true, false, true. The false point A4 at 0.5 splits the false range in two, and the true points
 * cut each half into thirds at 0.333 and 0.666. This gives six cells of 0.5 × 0.333. Even-indexed
 * cells lie below A4 and odd-indexed cells above it.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice13 extends CurveBase {
    public Curve6Slice13(){
        super(6);
        nodes = new CurvePoint[15];

        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0f,true);
        CurvePoint a3 = new CurvePoint(0.333f,true);
        // a3 and a4 share value 0.333, as do a5/a6 and a7/a8, but they lie on opposite sides of
        // A4. a3 is wired between ORIGIN and A4, and a4 between A4 and UNIT. Each half therefore
        // keeps its own child chain: a1, a3, a5, a7 and a2, a4, a6, a8.
        CurvePoint a4 = new CurvePoint(0.333f,true);
        CurvePoint a5 = new CurvePoint(0.666f,true);
        CurvePoint a6 = new CurvePoint(0.666f,true);
        CurvePoint a7 = new CurvePoint(1f,true);
        CurvePoint a8 = new CurvePoint(1f,true);


        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(0f,false);
        CurvePoint A4 = new CurvePoint(0.5f,false);
        CurvePoint A5 = new CurvePoint(1f,false);
        CurvePoint A6 = new CurvePoint(1f,false);
        CurvePoint A7 = new CurvePoint(1f,false);




        setNeighbors(a1,A1,A4);
        setChildren(a1,a3);

        setNeighbors(a2,A4,A5);
        setChildren(a2,a3);

        setNeighbors(a3,ORIGIN,A4);
        setSiblings(a3,a1);
        setChildren(a3,a5);

        setNeighbors(a4,A4,UNIT);
        setChildren(a4,a6);
        setSiblings(a4,a2);

        setNeighbors(a5,ORIGIN,A4);
        setChildren(a5,a7);
        setSiblings(a5,a3);

        setNeighbors(a6,A4,UNIT);
        setChildren(a6, a8);
        setSiblings(a6, a4);

        setNeighbors(a7, A3, A4);
        setSiblings(a7, a5);

        setNeighbors(a8, A4, A7);
        setSiblings(a8, a6);

        setNeighbors(A1,a1,a3);
        setChildren(A1,A4);

        setNeighbors(A2,a3,a5);
        setChildren(A2,A4);

        setNeighbors(A3,a5, a7);
        setChildren(A3,A4);

        setNeighbors(A4,ORIGIN,UNIT);
        // A5, A6 and A7 all sit at 1, each between a different pair of upper-half true points, one
        // per odd-indexed cell.
        setChildren(A4,A5,A6,A7);
        setSiblings(A4, A1, A2, A3);

        setNeighbors(A5,a2,a4);
        setSiblings(A5, A4);

        setNeighbors(A6,a4,a6);
        setSiblings(A6, A4);

        setNeighbors(A7, a6,a8);
        setSiblings(A7, A4);

        copyNodes(nodes, a1,a2,a3,a4,a5,a6,a7,a8,A1,A2,A3,A4,A5,A6,A7);
        cells[0] = new CurveSegment(A1,a1,A4,a3);
        cells[1] = new CurveSegment(A4,a2,A5,a4);
        cells[2] = new CurveSegment(A2,a3,A4,a5);
        cells[3] = new CurveSegment(A4,a4,A6,a6);
        cells[4] = new CurveSegment(A3,a5,A4,a7);
        cells[5] = new CurveSegment(A4,a6,A7,a8);
    }
}
