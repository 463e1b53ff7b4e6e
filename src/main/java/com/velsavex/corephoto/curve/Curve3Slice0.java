/*
 * Builds three side-by-side cells from false-flagged points at 0, 0.333, 0.666 and 1, each cell
 * spanning true-flagged 0 to 1. Each cell gets its own true-flagged start and end node. The two
 * are linked as child and sibling and bounded by that column's false-flagged pair.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice0 extends CurveBase {

  public Curve3Slice0() {
    super(3);
    
    nodes=new CurvePoint[10];
    // h00, h01 and h02 all sit at 0, and h03, h05 and h06 at 1, one of each per column.
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0f,true);
    CurvePoint h02=new CurvePoint(0f,true);
    CurvePoint h03=new CurvePoint(1f,true);

    CurvePoint h05=new CurvePoint(1f,true);
    CurvePoint h06=new CurvePoint(1f,true);

    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0.333f,false);
    CurvePoint v02=new CurvePoint(0.666f,false);
    CurvePoint v03=new CurvePoint(1f,false);

    setNeighbors(h00,v00,v01);
    setChildren(h00,new CurvePoint[]{h03});

    setNeighbors(h01,v01,v02);
    setChildren(h01,new CurvePoint[]{h05});

    setNeighbors(h02,v02,v03);
    setChildren(h02,new CurvePoint[]{h06});

    setNeighbors(h03,v00,v01);
    setSiblings(h03,new CurvePoint[]{h00});

    setNeighbors(h05,v01,v02);
    setSiblings(h05,new CurvePoint[]{h01});

    setNeighbors(h06,v02,v03);
    setSiblings(h06,new CurvePoint[]{h02});


    // The false-flagged nodes form one chain from v00 to v03 and, since every cell uses them
    // across the whole true-flagged range, each takes ORIGIN and UNIT.
    setNeighbors(v00,ORIGIN,UNIT);
    setChildren(v00,new CurvePoint[]{v01});

    setNeighbors(v01,ORIGIN,UNIT);
    setChildren(v01,new CurvePoint[]{v02});
    setSiblings(v01,new CurvePoint[]{v00});

    setNeighbors(v02,ORIGIN,UNIT);
    setChildren(v02,new CurvePoint[]{v03});
    setSiblings(v02,new CurvePoint[]{v01});

    setNeighbors(v03,ORIGIN,UNIT);
    setSiblings(v03,new CurvePoint[]{v02});

    copyNodes(nodes, v00, v01, v02, v03, h00, h01, h02, h03, h05, h06);

    cells[0]=new CurveSegment(v00, h00, v01, h03);
    cells[1]=new CurveSegment(v01, h01, v02, h05);
    cells[2]=new CurveSegment(v02, h02, v03, h06);

  }

}
