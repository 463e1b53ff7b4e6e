/*
 * Places one cell over true-flag 0 to 0.5 across the full false-flag range. It divides true-flag
 * 0.5 to 1 into three cells at false-flag 0.333 and 0.666. The eleven points are linked with
 * bounding points, lower same-flag siblings and higher children, and copied into nodes before the
 * four cells are built.
 */
package com.velsavex.corephoto.curve;

public class Curve4Slice1 extends CurveBase {

  public Curve4Slice1() {
    super(4);
    nodes=new CurvePoint[11];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0.5f,true);
    CurvePoint h02=new CurvePoint(1f,true);
    CurvePoint h03=new CurvePoint(1f,true);
    CurvePoint h05=new CurvePoint(1f,true);

    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0f,false);
    CurvePoint v02=new CurvePoint(0.333f,false);
    CurvePoint v03=new CurvePoint(0.666f,false);
    CurvePoint v04=new CurvePoint(1f,false);
    CurvePoint v05=new CurvePoint(1f,false);


    setNeighbors(h00,v00,v04);
    setChildren(h00,new CurvePoint[]{h01});

    setNeighbors(h01,ORIGIN,UNIT);
    // h01 at 0.5 closes cells[0] and opens the other three, so it has one child per upper cell:
    // h02, h03 and h05, all at 1.
    setChildren(h01, new CurvePoint[]{h02, h03, h05});
    setSiblings(h01, new CurvePoint[]{h00});

    setNeighbors(h02,v01,v02);
    setSiblings(h02, new CurvePoint[]{h01});

    setNeighbors(h03,v02,v03);
    setSiblings(h03, new CurvePoint[]{h01});

    setNeighbors(h05,v03,v05);
    setSiblings(h05, new CurvePoint[]{h01});


    setNeighbors(v00,h00,h01);
    setChildren(v00,new CurvePoint[]{v04});

    setNeighbors(v01,h01,h02);
    setChildren(v01,new CurvePoint[]{v02});

    // v02 and v03 are shared between adjacent upper cells, ending one and starting the next.
    setNeighbors(v02,h01,UNIT);
    setChildren(v02,new CurvePoint[]{v03});
    setSiblings(v02, new CurvePoint[]{v01});

    setNeighbors(v03,h01,UNIT);
    setChildren(v03,new CurvePoint[]{v05});
    setSiblings(v03, new CurvePoint[]{v02});
    
    setNeighbors(v04,h00,h01);
    setSiblings(v04, new CurvePoint[]{v00});

    setNeighbors(v05,h01,UNIT);
    setSiblings(v05, new CurvePoint[]{v03});


    copyNodes(nodes, h00, h01, h02, h03, h05, v00, v01, v02, v03, v04, v05);

    cells[0]=new CurveSegment(v00, h00, v04, h01);
    cells[1]=new CurveSegment(v01, h01, v02, h02);
    cells[2]=new CurveSegment(v02, h01, v03, h03);
    cells[3]=new CurveSegment(v03, h01, v05, h05);

  }

}
