/*
 * Checks the two capture routes of PhotoPageView. One is a screen capture reported through the
 * Operation listener's onPictureTaken; the other is a render at a requested size delivered to a
 * callback. setUp attaches the view at 400x300 and waits for onLoadFinished before any test runs.
 * Both routes count down the same taken latch and fill the same picture reference, so each test
 * waits on taken and then reads picture.
 */
package com.velsavex.corephoto.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.render.operation.Operation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorCaptureTest {
    /**
     * Opened by onLoadFinished whatever its success flag, and setUp waits up to ten seconds on it.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);
    /**
     * Opened once a bitmap arrives by either route; it has a single count, so only the first
     * delivery is awaited.
     */
    private final CountDownLatch taken = new CountDownLatch(1);
    /**
     * Holds the delivered bitmap for the test thread to read after the latch opens.
     */
    private final AtomicReference<Bitmap> picture = new AtomicReference<>();
    private PhotoPageView view;

    @Before
    public void showEditorView() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new PhotoPageView(activity, new Listener(), new StringBuilder());
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 300));
        // Idles the main looper so queued layout and attach work runs before the wait on loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void screenCaptureDeliversBitmapOfTheViewSize() throws InterruptedException {
        // The result arrives through onPictureTaken and must match the 400x300 layout size.
        view.requestCapture(false);

        assertTrue(taken.await(10, TimeUnit.SECONDS));
        assertEquals(400, picture.get().getWidth());
        assertEquals(300, picture.get().getHeight());
    }

    @Test
    public void pbufferCaptureDrawsAtTheAskedSize() throws InterruptedException {
        // Renders at 120x80, independent of the 400x300 view, with drawAtSize as the draw step.
        // The callback does the same latch work as onPictureTaken.
        view.renderAsync(120, 80, view::drawAtSize, bitmap -> {
            picture.set(bitmap);
            taken.countDown();
        });

        assertTrue(taken.await(10, TimeUnit.SECONDS));
        assertEquals(120, picture.get().getWidth());
        assertEquals(80, picture.get().getHeight());
    }

    private class Listener implements Operation {
        @Override public void showBusyLayer() {}
        @Override public void hideBusyLayer() {}
        @Override public void onRendererReady() {}
        @Override public void onViewReady() {}
        /**
         * Reports even a failed load, so setUp does not wait the full ten seconds on a failure.
         */
        @Override public void onLoadFinished(boolean success) { loaded.countDown(); }
        @Override public void onPictureTaken(Bitmap bitmap) {
            picture.set(bitmap);
            taken.countDown();
        }
        @Override public void onOverlayAdded(Overlay overlay) {}
        @Override public void onOverlaySelected(Overlay overlay) {}
        @Override public void onOverlayDeleted(Overlay overlay) {}
        @Override public void onIndexChanged(int index) {}
    }
}
