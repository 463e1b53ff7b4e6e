/*
 * Builds a fixed thirteen-cell layout from sixteen CurvePoint objects: five with flag true (h00 to
 * h05, evenly spaced from 0 to 1) and eleven with flag false. The true-flagged chain marks off
 * four sections. The false-flagged chain fans out from v00 into four branches, one per section,
 * and the branches all meet again at v10. Each section's cells step along its own branch, so the
 * sections hold four, three, three and three cells.
 */
package com.velsavex.corephoto.curve;

public class Curve13Slice1 extends CurveBase {

  public Curve13Slice1() {
    super(13);
    // The length matches the sixteen points handed to copyNodes, so the two must change together.
    nodes=new CurvePoint[16];
    CurvePoint h00=new CurvePoint(0f,true);
    CurvePoint h01=new CurvePoint(0.25f,true);
    CurvePoint h02=new CurvePoint(0.5f,true);
    CurvePoint h03=new CurvePoint(0.75f,true);

    CurvePoint h05=new CurvePoint(1.0f,true);
    
    CurvePoint v00=new CurvePoint(0f,false);
    CurvePoint v01=new CurvePoint(0.25f,false);
    CurvePoint v02=new CurvePoint(0.3f,false);
    CurvePoint v03=new CurvePoint(0.333f,false);
    CurvePoint v04=new CurvePoint(0.3f,false);
    CurvePoint v05=new CurvePoint(0.5f,false);
    CurvePoint v06=new CurvePoint(0.65f,false);
    CurvePoint v07=new CurvePoint(0.666f,false);
    CurvePoint v08=new CurvePoint(0.65f,false);
    CurvePoint v09=new CurvePoint(0.75f,false);
    CurvePoint v10=new CurvePoint(1.0f,false);

    copyNodes(nodes, h00, h01, h02, h03, h05, v00, v01, v02, v03, v04, v05, v06,v07, v08, v09, v10);

    setNeighbors(h00,ORIGIN,UNIT);
    setChildren(h00,new CurvePoint[]{h01});

    setNeighbors(h01,ORIGIN,UNIT);
    setChildren(h01,new CurvePoint[]{h02});
    setSiblings(h01,new CurvePoint[]{h00});

    setNeighbors(h02,ORIGIN,UNIT);
    setChildren(h02,new CurvePoint[]{h03});
    setSiblings(h02,new CurvePoint[]{h01});

    setNeighbors(h03,ORIGIN,UNIT);
    setChildren(h03,new CurvePoint[]{h05});
    setSiblings(h03,new CurvePoint[]{h02});

    setNeighbors(h05,ORIGIN,UNIT);
    setSiblings(h05,new CurvePoint[]{h03});


    setNeighbors(v00,ORIGIN,UNIT);
    // The four children open one branch per section. Each branch point gets the two true-flagged
    // points around its section as neighbors; for example, v02 and v06 both get h01 (0.25) and h02
    // (0.5) and appear only in cells[4] to cells[6].
    setChildren(v00,new CurvePoint[]{v01,v02,v03,v04});

    // The first branch is one step longer than the others: v01, v05 and v09 all lie between h00
    // and h01, which gives that section its fourth cell.
    setNeighbors(v01,h00,h01);
    setChildren(v01,new CurvePoint[]{v05});
    setSiblings(v01,new CurvePoint[]{v00});

    setNeighbors(v02,h01,h02);
    setChildren(v02,new CurvePoint[]{v06});
    setSiblings(v02,new CurvePoint[]{v00});

    setNeighbors(v03,h02,h03);
    setChildren(v03,new CurvePoint[]{v07});
    setSiblings(v03,new CurvePoint[]{v00});

    setNeighbors(v04,h03,h05);
    setChildren(v04,new CurvePoint[]{v08});
    setSiblings(v04,new CurvePoint[]{v00});

    setNeighbors(v05,h00,h01);
    setChildren(v05,new CurvePoint[]{v09});
    setSiblings(v05,new CurvePoint[]{v01});
    
    setNeighbors(v06,h01,h02);
    setChildren(v06,new CurvePoint[]{v10});
    setSiblings(v06,new CurvePoint[]{v02});

    setNeighbors(v07,h02,h03);
    setChildren(v07,new CurvePoint[]{v10});
    setSiblings(v07,new CurvePoint[]{v03});

    setNeighbors(v08,h03,h05);
    setChildren(v08,new CurvePoint[]{v10});
    setSiblings(v08,new CurvePoint[]{v04});

    setNeighbors(v09,h00,h01);
    setChildren(v09,new CurvePoint[]{v10});
    setSiblings(v09,new CurvePoint[]{v05});

    setNeighbors(v10,ORIGIN,UNIT);
    // v10 names all four branch ends as siblings, which mirrors the four children given to v00.
    setSiblings(v10,new CurvePoint[]{v06,v07,v08,v09});

    // first section
    cells[0]=new CurveSegment(v00, h00, v01, h01);
    // Each cell joins two consecutive points of one branch, so cells[1] runs from v01 (0.25) to
    // v05 (0.5) between h00 (0) and h01 (0.25).
    cells[1]=new CurveSegment(v01, h00, v05, h01);
    cells[2]=new CurveSegment(v05, h00, v09, h01);
    cells[3]=new CurveSegment(v09, h00, v10, h01);

    // second section
    cells[4]=new CurveSegment(v00, h01, v02, h02);
    cells[5]=new CurveSegment(v02, h01, v06, h02);
    cells[6]=new CurveSegment(v06, h01, v10, h02);

    // third section
    cells[7]=new CurveSegment(v00, h02, v03, h03);
    cells[8]=new CurveSegment(v03, h02, v07, h03);
    cells[9]=new CurveSegment(v07, h02, v10, h03);

    // fourth section
    cells[10]=new CurveSegment(v00, h03, v04, h05);
    cells[11]=new CurveSegment(v04, h03, v08, h05);
    cells[12]=new CurveSegment(v08, h03, v10, h05);

  }

}
