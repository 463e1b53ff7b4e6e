/*
 * Builds a six-cell layout from seven true-flagged and seven false-flagged CurvePoint objects. It
 * wires them, copies all fourteen into nodes, and forms cells[0] to cells[5] in the order false,
 * true, false, true. The false point v03 at 0.333 appears in cells[0] to cells[4], and the true
 * point h03 at 0.666 appears in cells[1] to cells[5]. Each of the two has several children and
 * siblings.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice1 extends CurveBase {

  public Curve6Slice1() {
    super(6);
    nodes=new CurvePoint[14];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0f,true);
    CurvePoint h02=new CurvePoint(0.333f,true);
    CurvePoint h03=new CurvePoint(0.666f,true);

    CurvePoint h05=new CurvePoint(1f,true);
    CurvePoint h06=new CurvePoint(1f,true);
    CurvePoint h07=new CurvePoint(1f,true);
    
    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0f,false);
    CurvePoint v02=new CurvePoint(0f,false);
    CurvePoint v03=new CurvePoint(0.333f,false);
    CurvePoint v04=new CurvePoint(0.666f,false);

    CurvePoint v08=new CurvePoint(1f,false);
    CurvePoint v09=new CurvePoint(1f,false);

    setNeighbors(h00,v00,v03);
    setChildren(h00,new CurvePoint[]{h02});

    setNeighbors(h01,v03,v08);
    setChildren(h01,new CurvePoint[]{h03});

    setNeighbors(h02,ORIGIN,v03);
    setChildren(h02,new CurvePoint[]{h03});
    setSiblings(h02,new CurvePoint[]{h00});

    setNeighbors(h03,ORIGIN,UNIT);
    // h05, h06 and h07 all sit at 1 and differ only by their false neighbors: v02–v03 (0 to
    // 0.333), v03–v04 (0.333 to 0.666), and v04–v09 (0.666 to 1).
    setChildren(h03,new CurvePoint[]{h05,h06,h07});
    setSiblings(h03,new CurvePoint[]{h02,h01});

    setNeighbors(h05,v02,v03);
    setSiblings(h05,new CurvePoint[]{h03});
    setNeighbors(h06,v03,v04);
    setSiblings(h06,new CurvePoint[]{h03});
    setNeighbors(h07,v04,v09);
    setSiblings(h07,new CurvePoint[]{h03});

    

    setNeighbors(v00,h00,h02);
    setChildren(v00,new CurvePoint[]{v03});

    setNeighbors(v01,h02,h03);
    setChildren(v01,new CurvePoint[]{v03});

    setNeighbors(v02,h03,h05);
    setChildren(v02,new CurvePoint[]{v03});

    setNeighbors(v03,ORIGIN,UNIT);
    setChildren(v03,new CurvePoint[]{v04,v08});
    setSiblings(v03,v00,v01,v02);

    setNeighbors(v04,h03,UNIT);
    setChildren(v04,new CurvePoint[]{v09});
    setSiblings(v04,new CurvePoint[]{v03});

    setNeighbors(v08,h01,h03);
    setSiblings(v08,new CurvePoint[]{v03});

    setNeighbors(v09,h03,h07);
    setSiblings(v09,new CurvePoint[]{v04});

    copyNodes(nodes, h00, h01, h02, h03, h05, h06, h07, v00, v01, v02, v03, v04, v08, v09);

    // By values, cells[0] to cells[2] split the true range into thirds across false 0 to 0.333.
    // cells[3] covers 0.333 to 1 by 0 to 0.666, and cells[4] and cells[5] split false 0.333 to 1
    // above h03. The areas are 3 × 1/9 + 4/9 + 2 × 1/9 = 1.
    cells[0]=new CurveSegment(v00, h00, v03, h02);
    cells[1]=new CurveSegment(v01, h02, v03, h03);
    cells[2]=new CurveSegment(v02, h03, v03, h05);
    cells[3]=new CurveSegment(v03, h01, v08, h03);
    cells[4]=new CurveSegment(v03, h03, v04, h06);
    cells[5]=new CurveSegment(v04, h03, v09, h07);

  }

}
