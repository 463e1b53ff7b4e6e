/*
 * Renders Shape6Layout2's six-region mask into a 200x200 alpha bitmap. A histogram of alpha values
 * then checks that each region value from 1 to the order covers a fair share of the canvas and
 * that little area is left outside them.
 */
package com.velsavex.corephoto.layout.shape;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shape6Layout2Test {

    @Test
    public void maskFillsTheCanvasWithSixRegions() {
        int size = 200;
        Shape6Layout2 layout = new Shape6Layout2();
        layout.setRegionCount(6);
        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        // Paths are built for the mask size before drawing.
        layout.buildPaths(size, size);
        layout.draw(new Canvas(mask));

        int[] count = new int[256];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                count[Color.alpha(mask.getPixel(x, y))]++;
            }
        }
        // Alpha a is read as region a, and each region must exceed 2% of the canvas, that is more
        // than 800 pixels at 200x200.
        for (int a = 1; a <= layout.getOrder(); a++) {
            assertTrue("region " + a, count[a] > size * size / 50);
        }
        // Alpha 0 and any value above the order count as unfilled, and the total must stay under
        // 5%, that is under 2000 pixels.
        int outside = count[0];
        for (int a = layout.getOrder() + 1; a < 256; a++) {
            outside += count[a];
        }
        // Only the hairline outlines between the regions stay unfilled.
        assertTrue("unfilled " + outside, outside < size * size / 20);
    }
}
