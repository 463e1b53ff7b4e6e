/*
 * Splits false-flag 0 to 0.5 at true-flag 0.3 and false-flag 0.5 to 1 at true-flag 0.7, giving
 * four cells from seven linked points. The nodes array holds exactly the seven points copied in.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice11 extends CurveBase{
    public Curve4Slice11() {

        super(4);
        nodes = new CurvePoint[7];


        CurvePoint a1 = new CurvePoint(0f,true);
        CurvePoint a2 = new CurvePoint(0.3f,true);
        CurvePoint a3 = new CurvePoint(0.7f,true);
        CurvePoint a4 = new CurvePoint(1f,true);


        CurvePoint A1 = new CurvePoint(0f,false);
        CurvePoint A2 = new CurvePoint(0.5f,false);
        CurvePoint A3 = new CurvePoint(1f,false);



        setNeighbors(a1,A1,A3);
        // a1 has two children, a2 and a3, because the lower and upper halves each split at a
        // different point. a4 lists both as siblings for the same reason.
        setChildren(a1,a2,a3);

        setNeighbors(a2,A1,A2);
        setSiblings(a2,a1);
        setChildren(a2, a4);

        setNeighbors(a3, A2, A3);
        setSiblings(a3, a1);
        setChildren(a3, a4);

        setNeighbors(a4,A1,A3);
        setSiblings(a4,a2,a3);


        setNeighbors(A1,a1,a4);
        setChildren(A1, A2);

        setNeighbors(A2,a1,a4);
        setSiblings(A2, A1);
        setChildren(A2,A3);

        setNeighbors(A3,a1,a4);
        setSiblings(A3,A2);



        copyNodes(nodes,A1,A2,A3,a1,a2,a3,a4);

        cells[0] = new CurveSegment(A1,a1,A2,a2);
        cells[1] = new CurveSegment(A2,a1,A3,a3);
        cells[2] = new CurveSegment(A1,a2,A2,a4);
        cells[3] = new CurveSegment(A2,a3,A3,a4);
    }
}
