/*
 * Tiles the square with six triangles. paths[0] to paths[2] fill the top half: two corner
 * triangles and one pointing up to (0.5, 0). paths[3] to paths[5] mirror these in the bottom half,
 * with the middle one pointing down to (0.5, 1).
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape6Layout8 extends AbstractCurve {
    @Override
    public void buildPaths(int w, int h) {
        super.buildPaths(w, h);
        paths = new Path[6];
        paths[0] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f});
        paths[1] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{0f, 0f, 0.5f});
        // Shares its slanted edges with paths[0] and paths[1], so the three triangles cover y 0 to
        // 0.5 exactly.
        paths[2] = pathFromPoints(new float[]{0f, 0.5f, 1f}, new float[]{0.5f, 0f, 0.5f});
        paths[3] = pathFromPoints(new float[]{0f, 0.5f, 0f}, new float[]{0.5f, 1f, 1f});
        paths[4] = pathFromPoints(new float[]{0f, 1f, 0.5f}, new float[]{0.5f, 0.5f, 1f});
        paths[5] = pathFromPoints(new float[]{0.5f, 1f, 1f}, new float[]{1f, 0.5f, 1f});
    }
}
