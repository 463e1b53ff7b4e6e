/*
 * Blurs a half-black, half-white bitmap with BitmapBlur.blur and checks the in-place flag. With
 * true the same bitmap comes back softened across the middle edge; with false the source keeps its
 * pixels and the returned bitmap holds the blur.
 */
package com.velsavex.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapBlurTest {

    /** Left half black, right half white. */
    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With width 40, columns 0 to 19 are black and columns 20 to 39 are white, so the
                // edge lies between columns 19 and 20.
                bitmap.setPixel(x, y, x < width / 2 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void blurInPlaceSoftensTheEdgeAndKeepsTheSize() {
        Bitmap bitmap = halves(40, 20);

        // The checks below rely on radius 6 mixing across the edge at columns 19 and 20 while
        // leaving columns 0 and 39 unchanged.
        Bitmap result = BitmapBlur.blur(bitmap, 6, true);

        assertSame(bitmap, result);
        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
        int justLeft = Color.red(result.getPixel(19, 10));
        int justRight = Color.red(result.getPixel(20, 10));
        // The bounds are strict: both sides must move toward grey without reaching or crossing the
        // midpoint of 128.
        assertTrue("dark side of the edge got lighter: " + justLeft, justLeft > 0 && justLeft < 128);
        assertTrue("light side of the edge got darker: " + justRight, justRight > 128 && justRight < 255);
        // far from the edge the colours stay, and the border pixels are not darkened by the frame
        assertEquals(0, Color.red(result.getPixel(0, 0)));
        assertEquals(255, Color.red(result.getPixel(39, 19)));
        // Alpha at the corner stays fully opaque.
        assertEquals(255, Color.alpha(result.getPixel(0, 0)));
    }

    @Test
    public void blurWithoutInPlaceLeavesTheSourceAlone() {
        Bitmap bitmap = halves(40, 20);

        Bitmap result = BitmapBlur.blur(bitmap, 6, false);

        // The source pixel stays pure black while the same pixel in the result gained red, so the
        // blur went into a separate bitmap.
        assertEquals(Color.BLACK, bitmap.getPixel(19, 10));
        assertTrue(Color.red(result.getPixel(19, 10)) > 0);
    }
}
