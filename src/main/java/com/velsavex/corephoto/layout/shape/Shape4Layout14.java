/*
 * Each seam is a quadTo that two neighboring paths draw in opposite directions with the same
 * control point, so both trace one curve.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

/** Four pieces meeting at the center, one per edge, with curved seams. */
public class Shape4Layout14 extends AbstractCurve {

    @Override
    public void buildPaths(int width, int height) {
        super.buildPaths(width, height);

        paths = new Path[4];
        // Points here are pixels scaled from width and height, not 0 to 1 fractions.
        float cx = width * 0.5f;
        float cy = height * 0.5f;

        Path right = new Path();
        right.moveTo(cx, cy);
        // This piece runs along the top edge; its seam control (0.9w, 0.4h) reappears in
        // paths[3]'s closing curve.
        right.quadTo(width * 0.9f, height * 0.4f, width, 0f);
        right.lineTo(0f, 0f);
        right.quadTo(width * 0.4f, height * 0.1f, cx, cy);
        right.close();
        paths[0] = right;

        Path topLeft = new Path();
        topLeft.moveTo(cx, cy);
        // This piece covers the left edge, and its first curve reuses paths[0]'s control (0.4w,
        // 0.1h).
        topLeft.quadTo(width * 0.4f, height * 0.1f, 0f, 0f);
        topLeft.lineTo(0f, height);
        topLeft.quadTo(width * 0.1f, height * 0.6f, cx, cy);
        topLeft.close();
        paths[1] = topLeft;

        Path bottom = new Path();
        bottom.moveTo(cx, cy);
        // This piece runs along the bottom edge, and both of its seams reuse controls: (0.1w,
        // 0.6h) from paths[1] and (0.6w, 0.9h) from paths[3].
        bottom.quadTo(width * 0.1f, height * 0.6f, 0f, height);
        bottom.lineTo(width, height);
        bottom.quadTo(width * 0.6f, height * 0.9f, cx, cy);
        bottom.close();
        paths[2] = bottom;

        Path top = new Path();
        top.moveTo(cx, cy);
        top.quadTo(width * 0.6f, height * 0.9f, width, height);
        top.lineTo(width, 0f);
        top.quadTo(width * 0.9f, height * 0.4f, cx, cy);
        top.close();
        paths[3] = top;
    }
}
