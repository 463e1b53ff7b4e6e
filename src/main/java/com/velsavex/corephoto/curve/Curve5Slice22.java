/*
 * Cuts the true-flag range at 0.5. The lower half holds three cells split at false-flag 0.333 and
 * 0.666, and the upper half holds two cells split at false-flag 0.5. The thirteen points are
 * linked, copied into nodes and grouped into cells 0 to 4.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice22 extends CurveBase{
    public  Curve5Slice22(){
        super(5);
        nodes = new CurvePoint[13];

        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0f,true);
        CurvePoint a3 = new CurvePoint(0f,true);
        CurvePoint b1 = new CurvePoint(0.5f,true);
        CurvePoint c1 = new CurvePoint(1f,true);
        CurvePoint c2 = new CurvePoint(1f,true);

        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(0.333f,false);
        CurvePoint A4 = new CurvePoint(0.666f,false);
        CurvePoint A5 = new CurvePoint(0.5f,false);
        CurvePoint A6 = new CurvePoint(1f,false);
        CurvePoint A7 = new CurvePoint(1f,false);


        setNeighbors(a1,A1,A3);
        setChildren(a1,b1);

        setNeighbors(a2,A3,A4);
        setChildren(a2,b1);

        setNeighbors(a3,A4,A6);
        setChildren(a3,b1);

        // b1 closes cells 0 to 2 and opens cells 3 and 4, giving it three siblings and two
        // children.
        setNeighbors(b1,ORIGIN, UNIT);
        setChildren(b1,c1,c2);
        setSiblings(b1,a1,a2,a3);

        setNeighbors(c1,A2,A5);
        setSiblings(c1,b1);

        setNeighbors(c2,A5,A7);
        setSiblings(c2,b1);


        setNeighbors(A1,a1,b1);
        setChildren(A1,A3);

        setNeighbors(A2,b1, c1);
        setChildren(A2,A5);

        // A3 and A4 lie only in the lower half, so they run from ORIGIN to b1, while A5 runs from
        // b1 to UNIT.
        setNeighbors(A3,ORIGIN, b1);
        setChildren(A3,A4);
        setSiblings(A3,A1);

        setNeighbors(A4,ORIGIN,b1);
        setChildren(A4,A6);
        setSiblings(A4,A3);

        setNeighbors(A5,b1,UNIT);
        setChildren(A5,A7);
        setSiblings(A5,A2);

        setNeighbors(A6, a3, b1);
        setSiblings(A6, A4);

        setNeighbors(A7, b1, c2);
        setSiblings(A7,A5);



        copyNodes(nodes, a1,a2,a3,b1,c1,c2,A1,A2,A3,A4,A5,A6,A7);


        cells[0] = new CurveSegment(A1,a1,A3,b1);
        cells[1] = new CurveSegment(A3,a2,A4,b1);
        cells[2] = new CurveSegment(A4,a3,A6,b1);
        // Cell 3 covers false-flag 0 to 0.5 and true-flag 0.5 to 1.
        cells[3] = new CurveSegment(A2,b1,A5,c1);
        cells[4] = new CurveSegment(A5,b1,A7,c2);


    }
}
