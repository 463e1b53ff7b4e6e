/*
 * Divides the square into a three by three set of cells whose column lines lean inward toward the
 * bottom. Every cell is a four-corner path indexed into one shared 4 by 4 point grid.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape9Layout2 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        // Index = row * 4 + column. Rows sit at y 0, 0.333, 0.666 and 1, and the inner columns
        // move from 0.165 and 0.835 at the top to 0.417 and 0.583 at the bottom.
        float[] gx = new float[]{0f, 0.165f, 0.835f, 1f,
                0f, 0.25f, 0.75f, 1f,
                0f, 0.333f, 0.666f, 1f,
                0f, 0.417f, 0.583f, 1f};
        float[] gy = new float[]{0f, 0f, 0f, 0f,
                0.333f, 0.333f, 0.333f, 0.333f,
                0.666f, 0.666f, 0.666f, 0.666f,
                1f, 1f, 1f, 1f};
        paths = new Path[9];
        // Corners i, i+1, i+5, i+4 run clockwise. For paths[4], indices 5, 6, 10, 9 give (0.25,
        // 0.333), (0.75, 0.333), (0.666, 0.666), (0.333, 0.666).
        paths[0] = indexedPath(gx, gy, 0, 1, 5, 4);
        paths[1] = indexedPath(gx, gy, 1, 2, 6, 5);
        paths[2] = indexedPath(gx, gy, 2, 3, 7, 6);
        paths[3] = indexedPath(gx, gy, 4, 5, 9, 8);
        paths[4] = indexedPath(gx, gy, 5, 6, 10, 9);
        paths[5] = indexedPath(gx, gy, 6, 7, 11, 10);
        paths[6] = indexedPath(gx, gy, 8, 9, 13, 12);
        paths[7] = indexedPath(gx, gy, 9, 10, 14, 13);
        paths[8] = indexedPath(gx, gy, 10, 11, 15, 14);
    }
}
