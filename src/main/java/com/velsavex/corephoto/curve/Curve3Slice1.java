/*
 * Builds three cells from nine linked CurvePoints, five with the true flag and four with the false
 * flag. Each point gets two bounding points. Lower same-flag points become its siblings and higher
 * ones its children. All nine go into nodes before the cells are made.
 */
package com.velsavex.corephoto.curve;

public class Curve3Slice1 extends  CurveBase {

  public Curve3Slice1() {
    super(3);
    nodes=new CurvePoint[9];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0f,true);
    CurvePoint h02=new CurvePoint(0.5f,true);
    CurvePoint h03=new CurvePoint(1f,true);

    CurvePoint h05=new CurvePoint(1f,true);

    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0f,false);
    CurvePoint v02=new CurvePoint(0.5f,false);

    CurvePoint v03=new CurvePoint(1f,false);

    setNeighbors(h00,v00,v02);
    setChildren(h00,new CurvePoint[]{h02});

    setNeighbors(h01,v02,v03);
    setChildren(h01,new CurvePoint[]{h05});

    setNeighbors(h02,ORIGIN,v02);
    setSiblings(h02, new CurvePoint[]{h00});
    setChildren(h02, new CurvePoint[]{h03});

    setNeighbors(h03,v01,v02);
    setSiblings(h03, new CurvePoint[]{h02});

    setNeighbors(h05,v02,v03);
    setSiblings(h05, new CurvePoint[]{h01});


    setNeighbors(v00,h00,h02);
    setChildren(v00,new CurvePoint[]{v02});

    setNeighbors(v01,h02,h03);
    setChildren(v01,new CurvePoint[]{v02});

    setNeighbors(v02,ORIGIN,UNIT);
    setSiblings(v02, new CurvePoint[]{v00,v01});
    setChildren(v02, new CurvePoint[]{v03});

    setNeighbors(v03,h01,h05);
    setSiblings(v03, new CurvePoint[]{v02});

    copyNodes(nodes, v00, v01, v02, v03, h00, h01, h02, h03, h05);

    // Arguments go low false-flag, low true-flag, high false-flag, high true-flag point. So
    // cells[0] spans false 0 to 0.5 and true 0 to 0.5, while cells[1] takes false 0.5 to 1 across
    // the full true range.
    cells[0]=new CurveSegment(v00, h00, v02, h02);
    cells[1]=new CurveSegment(v02, h01, v03, h05);
    cells[2]=new CurveSegment(v01, h02, v02, h03);

  }

}
