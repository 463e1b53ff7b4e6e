/*
 * Cuts the true-flag range at 0.5. Below the cut sit two cells split at false-flag 0.5, and above
 * it three cells split at false-flag 0.333 and 0.666. The points are linked, copied into the
 * thirteen-slot nodes array and grouped into cells 0 to 4.
 */
package com.velsavex.corephoto.curve;

public class Curve5Slice20 extends CurveBase{
    public  Curve5Slice20(){
        super(5);
        nodes = new CurvePoint[13];

        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0f,true);
        CurvePoint a3 = new CurvePoint(0.5f,true);
        CurvePoint a4 = new CurvePoint(1f,true);
        CurvePoint a5 = new CurvePoint(1f,true);
        CurvePoint a6 = new CurvePoint(1f,true);


        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0f,false);
        CurvePoint A3 = new CurvePoint(0.333f,false);
        CurvePoint A4 = new CurvePoint(0.666f,false);
        CurvePoint A5 = new CurvePoint(0.5f,false);
        CurvePoint A6 = new CurvePoint(1f,false);
        CurvePoint A7 = new CurvePoint(1f,false);



        setNeighbors(a1,A1,A5);
        setChildren(a1,a3);

        setNeighbors(a2, A5, A6);
        setChildren(a2,a3);

        setNeighbors(a3,ORIGIN,UNIT);
        // a3 closes cells 0 and 1 and opens cells 2 to 4, so it lists a1 and a2 as siblings and a4
        // to a6 as children.
        setChildren(a3,a4,a5,a6);
        setSiblings(a3,a1,a2);


        setNeighbors(a4,A2,A3);
        setSiblings(a4,a3);

        setNeighbors(a5,A3,A4);
        setSiblings(a5,a3);

        setNeighbors(a6,A4,A7);
        setSiblings(a6,a3);


        setNeighbors(A1,a1,a3);
        setChildren(A1,A5);

        setNeighbors(A2,a3,a4);
        setChildren(A2,A3);

        setNeighbors(A3,a3,UNIT);
        setChildren(A3,A4);
        setSiblings(A3,A2);

        setNeighbors(A4,a3,UNIT);
        setChildren(A4,A7);
        setSiblings(A4,A3);

        // A5 is the false-flag 0.5 cut, which runs only from ORIGIN to a3 in the lower true-flag
        // half.
        setNeighbors(A5,ORIGIN,a3);
        setChildren(A5,A6);
        setSiblings(A5,A1);

        setNeighbors(A6,a2,a3);
        setSiblings(A6,A5);

        setNeighbors(A7,a3,a6);
        setSiblings(A7,A4);



        copyNodes(nodes, a1,a2,a3,a4,a5,a6,A1,A2,A3,A4,A5,A6,A7);



        cells[0] = new CurveSegment(A1,a1,A5,a3);
        cells[1] = new CurveSegment(A5,a2,A6,a3);


        // Cell 2 covers false-flag 0 to 0.333 and true-flag 0.5 to 1.
        cells[2] = new CurveSegment(A2,a3,A3,a4);
        cells[3] = new CurveSegment(A3,a3,A4,a5);

        cells[4] = new CurveSegment(A4,a3,A7,a6);

    }
}
