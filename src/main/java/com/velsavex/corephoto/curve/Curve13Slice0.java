/*
 * Builds a fixed thirteen-cell layout from thirteen CurvePoint objects, eight with flag true and
 * five with flag false. It stores them in nodes, links them, and then builds cells from them. The
 * true-flagged children split at h00 into two paths, through h01, h03, h07 and through h02, h05,
 * h06, and the two paths rejoin at h08. The false-flagged points form one straight chain.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice0 extends CurveBase {

  public Curve13Slice0() {
    super(13);
    // The length matches the thirteen points passed to copyNodes below, so adding or removing a
    // point means changing both.
    nodes=new CurvePoint[13];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0.2f,true);
    CurvePoint h02=new CurvePoint(0.25f,true);
    CurvePoint h03=new CurvePoint(0.4f,true);

    CurvePoint h05=new CurvePoint(0.5f,true);
    CurvePoint h06=new CurvePoint(0.75f,true);
    CurvePoint h07=new CurvePoint(0.8f,true);
    CurvePoint h08=new CurvePoint(1f,true);

    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0.3f,false);
    CurvePoint v02=new CurvePoint(0.6f,false);
    CurvePoint v04=new CurvePoint(0.8f,false);
    CurvePoint v05=new CurvePoint(1f,false);

    copyNodes(nodes, h00, h01, h02, h03, h05, h06, h07, h08, v00, v01, v02, v04, v05);

    setNeighbors(h00,ORIGIN,UNIT);
    setChildren(h00,new CurvePoint[]{h01,h02});

    // A point that does not span the whole range gets the opposite-flagged points that bound its
    // cells. h01 appears only in cells[2] and cells[5], which both run from v02 (0.6) to v05 (1),
    // so it gets v02 and UNIT.
    setNeighbors(h01,v02,UNIT);
    setChildren(h01,new CurvePoint[]{h03});
    setSiblings(h01,new CurvePoint[]{h00});

    setNeighbors(h02,ORIGIN,v02);
    setChildren(h02,new CurvePoint[]{h05});
    setSiblings(h02,new CurvePoint[]{h00});

    setNeighbors(h03,v02,UNIT);
    setChildren(h03,new CurvePoint[]{h07});
    setSiblings(h03,new CurvePoint[]{h01});

    setNeighbors(h05,ORIGIN,v02);
    setChildren(h05,new CurvePoint[]{h06});
    setSiblings(h05,new CurvePoint[]{h02});

    setNeighbors(h06,ORIGIN,v02);
    setChildren(h06,new CurvePoint[]{h08});
    setSiblings(h06,new CurvePoint[]{h05});

    setNeighbors(h07,v02,UNIT);
    setChildren(h07,new CurvePoint[]{h08});
    setSiblings(h07,new CurvePoint[]{h03});

    setNeighbors(h08,ORIGIN,UNIT);
    setSiblings(h08,new CurvePoint[]{h06,h07});

    setNeighbors(v00,ORIGIN,UNIT);
    setChildren(v00,new CurvePoint[]{v01});

    setNeighbors(v01,ORIGIN,UNIT);
    setChildren(v01,new CurvePoint[]{v02});
    setSiblings(v01,new CurvePoint[]{v00});

    setNeighbors(v02,ORIGIN,UNIT);
    setChildren(v02,new CurvePoint[]{v04});
    setSiblings(v02,new CurvePoint[]{v01});

    // v04 is the only false-flagged point given point bounds, h03 (0.4) and h07 (0.8). These match
    // cells[8] and cells[9], the only cells that use it.
    setNeighbors(v04,h03,h07);
    setChildren(v04,new CurvePoint[]{v05});
    setSiblings(v04,new CurvePoint[]{v02});

    setNeighbors(v05,ORIGIN,UNIT);
    setSiblings(v05,new CurvePoint[]{v04});

    // first section
    cells[0]=new CurveSegment(v00, h00, v01, h02);
    cells[1]=new CurveSegment(v01, h00, v02, h02);
    // In the first, second and fourth sections the range from v02 to v05 is a single cell. Only
    // the third section splits it at v04.
    cells[2]=new CurveSegment(v02, h00, v05, h01);

    //second section
    cells[3]=new CurveSegment(v00, h02, v01, h05);
    cells[4]=new CurveSegment(v01, h02, v02, h05);
    cells[5]=new CurveSegment(v02, h01, v05, h03);

    // third section
    cells[6]=new CurveSegment(v00, h05, v01, h06);
    cells[7]=new CurveSegment(v01, h05, v02, h06);
    cells[8]=new CurveSegment(v02, h03, v04, h07);
    cells[9]=new CurveSegment(v04, h03, v05, h07);

    // fourth section
    cells[10]=new CurveSegment(v00, h06, v01, h08);
    cells[11]=new CurveSegment(v01, h06, v02, h08);
    cells[12]=new CurveSegment(v02, h07, v05, h08);

  }

}
