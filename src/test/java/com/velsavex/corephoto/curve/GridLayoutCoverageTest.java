package com.velsavex.corephoto.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridLayoutCoverageTest {

    @Test
    public void sixCellsCoverTheCanvasOnceAndTouchesFindThem() {
        assertCoversOnce(new Curve6Slice4(), 6);
    }

    @Test
    public void fourteenCellsCoverTheCanvasOnceAndTouchesFindThem() {
        assertCoversOnce(new Curve14Slice1(), 14);
    }

    @Test
    public void aDividerStopsShortOfTheEdgesThatBoundItsCells() {
        Curve11Slice4 layout = new Curve11Slice4();
        CurvePoint p0 = layout.nodes[0], p3 = layout.nodes[3], p5 = layout.nodes[4];
        CurvePoint p6 = layout.nodes[5], p7 = layout.nodes[6], p8 = layout.nodes[7];
        // the left edge of cell 0 pulled in, the divider left of p5 pushed out, then p5 dragged left
        p0.moveTo(1, 1);
        p3.moveTo(0, 0);
        p5.moveTo(0, 0);
        assertTrue(p5.position > p0.position);
        // the right edge of cell 7 pulled in, the divider right of p6 pushed out, then p6 dragged right
        p8.moveTo(0, 0);
        p7.moveTo(1, 1);
        p6.moveTo(1, 1);
        assertTrue(p6.position < p8.position);
    }

    private static void assertCoversOnce(CurveBase layout, int cells) {
        int n = layout.getOrder();
        assertEquals(cells, n);
        float area = 0;
        for (int i = 0; i < n; i++) {
            RectF r = layout.getCellRawRect(i);
            area += r.right * r.bottom;
        }
        assertEquals(1f, area, 1e-4f);
        // Points off every cell edge: each lies in exactly one cell, and findCellAt, which takes
        // touch coordinates (y pointing down), finds that cell.
        for (float x = 0.07f; x < 1; x += 0.1f) {
            for (float y = 0.03f; y < 1; y += 0.1f) {
                int inside = -1, count = 0;
                for (int i = 0; i < n; i++) {
                    RectF r = layout.getCellRawRect(i);
                    if (x > r.left && x < r.left + r.right && y > r.top && y < r.top + r.bottom) {
                        inside = i;
                        count++;
                    }
                }
                assertEquals(x + "," + y, 1, count);
                assertEquals(x + "," + y, inside, layout.findCellAt(x, 1 - y));
            }
        }
    }
}
