/*
 * Builds a fixed twelve-cell layout from nine CurvePoint objects: A1 to A4 are made with flag true
 * and B1 to B5 with flag false, and each holds a value from 0 to 1. The points are stored in nodes
 * and linked with setNeighbors, setChildren and setSiblings. The same instances then become the
 * corners of every CurveSegment in cells.
 */
package com.velsavex.corephoto.curve;

public class Curve12Slice5 extends CurveBase{
    public Curve12Slice5(){
        super(12);
        nodes = new CurvePoint[9];

        CurvePoint A1 = new CurvePoint(0f,true);
        CurvePoint A2 = new CurvePoint(0.333f,true);
        CurvePoint A3 = new CurvePoint(0.666f,true);
        CurvePoint A4 = new CurvePoint(1f,true);



        CurvePoint B1 = new CurvePoint(0f,false);
        CurvePoint B2 = new CurvePoint(0.25f,false);
        CurvePoint B3 = new CurvePoint(0.5f,false);
        CurvePoint B4 = new CurvePoint(0.75f,false);
        CurvePoint B5 = new CurvePoint(1f,false);




        copyNodes(nodes,A1,A2,A3,A4,B1,B2,B3,B4,B5);

        // Every setChildren call here is matched by a setSiblings call on the child that names its
        // parent, so A1 to A4 and B1 to B5 each form one chain linked in both directions.
        setNeighbors(A1,B1,B5);
        setChildren(A1,A2);

        setNeighbors(A2,ORIGIN,UNIT);
        setChildren(A2, A3);
        setSiblings(A2,A1);

        setNeighbors(A3, ORIGIN, UNIT);
        setChildren(A3, A4);
        setSiblings(A3, A2);

        setNeighbors(A4,ORIGIN,UNIT);
        setSiblings(A4, A3);

        setNeighbors(B1, A1, A4);
        setChildren(B1,B2);

        setNeighbors(B2,ORIGIN,UNIT);
        setChildren(B2,B3);
        setSiblings(B2,B1);

        setNeighbors(B3, ORIGIN, UNIT);
        setChildren(B3, B4);
        setSiblings(B3, B2);

        setNeighbors(B4,ORIGIN,UNIT);
        setChildren(B4, B5);
        setSiblings(B4, B3);

        setNeighbors(B5,A1,A4);
        setSiblings(B5,B4);



        // cells is not allocated here, so it must already hold twelve slots when these run. Each
        // of the three consecutive A pairs meets each of the four consecutive B pairs; for
        // example, cells[5] takes B2 (0.25), A2 (0.333), B3 (0.5) and A3 (0.666).
        cells[0] = new CurveSegment(B1,A1,B2,A2);
        cells[1] = new CurveSegment(B2,A1,B3,A2);
        cells[2] = new CurveSegment(B3,A1,B4,A2);
        cells[3] = new CurveSegment(B4,A1,B5,A2);

        cells[4] = new CurveSegment(B1,A2,B2,A3);
        cells[5] = new CurveSegment(B2,A2,B3,A3);
        cells[6] = new CurveSegment(B3,A2,B4,A3);
        cells[7] = new CurveSegment(B4,A2,B5,A3);

        cells[8] = new CurveSegment(B1,A3,B2,A4);
        cells[9] = new CurveSegment(B2,A3,B3,A4);
        cells[10] = new CurveSegment(B3,A3,B4,A4);
        cells[11] = new CurveSegment(B4,A3,B5,A4);


    }
}
