/*
 * Builds a 15-cell layout in which false-flagged points about 0.166 apart form six columns. The
 * true-flagged h2 at 0.5 splits every column into a lower and an upper cell, and three columns get
 * one more local split. Cells are written through a running index, lower row first.
 */
package com.velsavex.corephoto.curve;

public class Curve15Slice2 extends  CurveBase{
    public Curve15Slice2() {
        super(15);

        nodes = new CurvePoint [13];

        // horizontal
        CurvePoint h0 = new CurvePoint(0.0f, true);
        // h1 splits only the column between v2 (0.333) and v3 (0.5), giving cells 2 and 3 with
        // their boundary at 0.25.
        CurvePoint h1 = new CurvePoint(0.25f, true);
        CurvePoint h2 = new CurvePoint(0.50f, true);
        CurvePoint h3 = new CurvePoint(0.75f, true);
        // h3 and h4 share 0.75 but split different upper columns, v1–v2 and v4–v5, so each carries
        // its own neighbors.
        CurvePoint h4 = new CurvePoint(0.75f, true);
        CurvePoint h5 = new CurvePoint(1.0f, true);


        // vertical border
        CurvePoint v0 = new CurvePoint(0.0f, false);
        CurvePoint v1 = new CurvePoint(0.166f, false);
        CurvePoint v2 = new CurvePoint(0.333f, false);
        CurvePoint v3 = new CurvePoint(0.50f, false);
        CurvePoint v4 = new CurvePoint(0.666f, false);
        CurvePoint v5 = new CurvePoint(0.833f, false);
        CurvePoint v6= new CurvePoint(1.0f, false);


        copyNodes(nodes, h0, h1,h2,h3,h4,h5,  v0,v1,v2,v3, v4,v5,v6);


        setNeighbors(h0, ORIGIN, UNIT);
        setChildren(h0,h1);

        setNeighbors(h1, v2, v3);
        setChildren(h1,h2);
        setSiblings(h1, h0);

        setNeighbors(h2, ORIGIN, UNIT);
        setChildren(h2, h3, h4);
        setSiblings(h2, h1);

        setNeighbors(h3, v1, v2);
        setChildren(h3, h5);
        setSiblings(h3, h2);

        setNeighbors(h4, v4, v5);
        setChildren(h4, h5);
        setSiblings(h4, h2);

        setNeighbors(h5, ORIGIN,UNIT);
        setSiblings(h5,h3, h4);






        //vertical border outside border
        setNeighbors(v0, ORIGIN, UNIT);
        setChildren(v0, v1);
        setNeighbors(v1, ORIGIN, UNIT);
        setChildren(v1, v2);
        setSiblings(v1, v0);
        setNeighbors(v2, ORIGIN, UNIT);
        setChildren(v2, v3);
        setSiblings(v2, v1);
        setNeighbors(v3, ORIGIN, UNIT);
        setChildren(v3, v4);
        setSiblings(v3, v2);
        setNeighbors(v4, ORIGIN, UNIT);
        setChildren(v4, v5);
        setSiblings(v4, v3);
        setNeighbors(v5, ORIGIN, UNIT);
        setChildren(v5, v6);
        setSiblings(v5, v4);
        setNeighbors(v6, ORIGIN, UNIT);
        setSiblings(v6, v5);



        // index post-increments, so each line's position fixes its cell number, and inserting or
        // removing a line renumbers every later cell; the lower row yields seven cells and the
        // upper row eight, leaving index at 15.
        int index = 0;
        cells[index++] = new CurveSegment(v0, h0, v1, h2);
        cells[index++] = new CurveSegment(v1, h0, v2, h2);

        cells[index++] = new CurveSegment(v2, h0, v3, h1);
        cells[index++] = new CurveSegment(v2, h1, v3, h2);

        cells[index++] = new CurveSegment(v3, h0, v4, h2);
        cells[index++] = new CurveSegment(v4, h0, v5, h2);
        cells[index++] = new CurveSegment(v5, h0, v6, h2);


        cells[index++] = new CurveSegment(v0, h2,v1, h5);
        cells[index++] = new CurveSegment(v1,h2, v2, h3);
        cells[index++] = new CurveSegment(v1,h3, v2, h5);


        // The v2–v3 column, split in the lower row by h1, stays whole from h2 to h5.
        cells[index++] = new CurveSegment(v2, h2, v3, h5);

        cells[index++] = new CurveSegment(v3, h2, v4, h5);
        cells[index++] = new CurveSegment(v4, h2, v5, h4);
        cells[index++] = new CurveSegment(v4, h4, v5, h5);
        cells[index++] = new CurveSegment(v5, h2, v6, h5);

    }
}
