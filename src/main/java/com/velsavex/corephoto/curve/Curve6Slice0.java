/*
 * Builds a six-cell layout from eight true-flagged and seven false-flagged CurvePoint objects. It
 * wires their links, copies all fifteen into nodes, and forms cells[0] to cells[5] in the order
 * false, true, false, true. The false point v04 at 0.5 touches every cell: four cells on its lower
 * side take quarter slices of the true range and two on its upper side take halves. That is why
 * v04 lists four siblings and two children.
 */
package com.velsavex.corephoto.curve;

public class Curve6Slice0 extends CurveBase {

  public Curve6Slice0() {
    super(6);
    nodes=new CurvePoint[15];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0f,true);
    CurvePoint h02=new CurvePoint(0.25f,true);
    CurvePoint h03=new CurvePoint(0.5f,true);

    // h03 and h05 share value 0.5 but are wired on opposite sides of v04. h03 sits between ORIGIN
    // and v04, and h05 sits between v04 and UNIT.
    CurvePoint h05=new CurvePoint(0.5f,true);
    CurvePoint h06=new CurvePoint(0.75f,true);
    CurvePoint h07=new CurvePoint(1f,true);
    CurvePoint h08=new CurvePoint(1f,true);

    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0f,false);
    CurvePoint v02=new CurvePoint(0f,false);
    CurvePoint v03=new CurvePoint(0f,false);
    CurvePoint v04=new CurvePoint(0.5f,false);
    CurvePoint v05=new CurvePoint(1f,false);
    CurvePoint v08=new CurvePoint(1f,false);

    setNeighbors(h00,v00,v04);
    setChildren(h00,new CurvePoint[]{h02});

    setNeighbors(h01,v04,v05);
    setChildren(h01,new CurvePoint[]{h05});

    setNeighbors(h02,ORIGIN,v04);
    setChildren(h02,new CurvePoint[]{h03});
    setSiblings(h02,new CurvePoint[]{h00});

    setNeighbors(h03,ORIGIN,v04);
    setChildren(h03,new CurvePoint[]{h06});
    setSiblings(h03,new CurvePoint[]{h02});

    setNeighbors(h05,v04,UNIT);
    setChildren(h05,new CurvePoint[]{h08});
    setSiblings(h05,new CurvePoint[]{h01});

    setNeighbors(h06,ORIGIN,v04);
    setChildren(h06,new CurvePoint[]{h07});
    setSiblings(h06,new CurvePoint[]{h03});

    setNeighbors(h07,v03,v04);
    setSiblings(h07,new CurvePoint[]{h06});

    setNeighbors(h08,v04,v08);
    setSiblings(h08,new CurvePoint[]{h05});


    setNeighbors(v00,h00,h02);
    setChildren(v00,new CurvePoint[]{v04});

    setNeighbors(v01,h02,h03);
    setChildren(v01,new CurvePoint[]{v04});

    setNeighbors(v02,h03,h06);
    setChildren(v02,new CurvePoint[]{v04});

    setNeighbors(v03,h06,h07);
    setChildren(v03,new CurvePoint[]{v04});

    setNeighbors(v04,ORIGIN,UNIT);
    setChildren(v04,new CurvePoint[]{v05,v08});
    setSiblings(v04,new CurvePoint[]{v00,v01,v02,v03});

    setNeighbors(v05,h01,h05);
    setSiblings(v05,new CurvePoint[]{v04});

    setNeighbors(v08,h05,h08);
    setSiblings(v08,new CurvePoint[]{v04});

    copyNodes(nodes, h00, h01, h02, h03, h05, h06, h07, h08, v00, v01, v02, v03, v04, v05, v08);

    // The cells are not in band order: cells[2] and cells[5] are the two upper halves, interleaved
    // with the four lower quarters. The areas add to 4 × 0.125 + 2 × 0.25 = 1.
    cells[0]=new CurveSegment(v00, h00, v04, h02);
    cells[1]=new CurveSegment(v01, h02, v04, h03);
    cells[2]=new CurveSegment(v04, h01, v05, h05);
    cells[3]=new CurveSegment(v02, h03, v04, h06);
    cells[4]=new CurveSegment(v03, h06, v04, h07);
    cells[5]=new CurveSegment(v04, h05, v08, h08);

  }

}
