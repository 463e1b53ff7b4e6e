package com.velsavex.corephoto.curve;

import static org.junit.Assert.assertEquals;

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
