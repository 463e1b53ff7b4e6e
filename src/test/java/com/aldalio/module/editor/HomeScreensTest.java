/*
 * Drives the mirror and blender home screens under Robolectric on a 360x640 dp screen. pick writes
 * JPEGs into a temporary album and points the media store at it. It then starts the home and taps
 * photos in the bottom selector, and each test waits on the UI state that follows. Time only
 * advances inside waitFor, which alternates short real sleeps for background threads with idling
 * the main looper.
 */
package com.aldalio.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.fragment.MirrorEditorFragment;
import com.aldalio.module.editor.fragment.base.PhotoPreviewFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The mirror and blender homes: photos picked in the selector go to their renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the folder that pick set must not leak into
        // later tests after its TemporaryFolder is deleted.
        System.clearProperty("mediastore.dir");
    }

    /**
     * Polls at most 400 times. Each round gives background threads 10 ms of real time, then runs
     * main-looper tasks due in the next 20 ms, so about 8 s of looper time pass before the final
     * assertTrue fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the home with the media store serving one album of photos, and taps the first ones. */
    private <T extends HomeEditorActivity> T pick(Class<T> home, int photos, int picked) throws Exception {
        // newFolder fails on a name that already exists, so pick can run once per test. The photos
        // sit in a Camera subfolder of the root set below.
        File album = folder.newFolder("Camera");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < photos; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(album, i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The root, not the album, is handed over, so the album stays a subfolder of it.
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        // Granted before setup drives the lifecycle, so the grant is already in place at the first
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        T activity = Robolectric.buildActivity(home).setup().get();

        // The selector first lists albums. After the album tap, the same RecyclerView lists that
        // album's photos, so later adapter positions count photos from 0.
        RecyclerView selector = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.bottom_fl)).getChildAt(0);
        waitFor(() -> selector.getChildCount() > 0);
        selector.getChildAt(0).performClick();          // the album
        for (int i = 0; i < picked; i++) {
            final int position = i;
            // The photos bind after the album click, and clicking a holder that is still null
            // would throw.
            waitFor(() -> selector.findViewHolderForAdapterPosition(position) != null);
            selector.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        return activity;
    }

    /**
     * The fragment in the full-screen container, or null when it is empty. Tests use its type to
     * tell which stage the home is showing.
     */
    private static Fragment top(HomeEditorActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.full_fl);
    }

    @Test
    public void mirrorHomeListsItsMirrorsForOnePhotoAndSavesTheEditedOne() throws Exception {
        HomeMirrorActivity home = pick(HomeMirrorActivity.class, 1, 1);
        RecyclerView strip = home.findViewById(R.id.collage_grid_rv);
        // With one photo picked, the strip is expected to settle at exactly 34 entries.
        waitFor(() -> strip.getAdapter().getItemCount() == 34);

        waitFor(() -> strip.getChildCount() > 0);
        strip.getChildAt(0).performClick();
        // The editor counts as ready only when it is on top, its done action exists and its busy
        // spinner is gone.
        waitFor(() -> top(home) instanceof MirrorEditorFragment && home.findViewById(R.id.action_done) != null
                && top(home).getView().findViewById(R.id.busy_pb).getVisibility() == View.GONE);
        View menus = top(home).getView().findViewById(R.id.menus_ll);
        // The menu entries sit two levels below menus_ll, and the mirror editor is expected to
        // show 9 of them.
        assertEquals(9, ((ViewGroup) ((ViewGroup) ((ViewGroup) menus).getChildAt(0)).getChildAt(0)).getChildCount());

        Thread.sleep(300);
        home.onBtnClick(top(home).getView().findViewById(R.id.action_done));
        // The view check matters because the saved path is read from the preview's layout.
        waitFor(() -> top(home) instanceof PhotoPreviewFragment && top(home).getView() != null);
        String path = ((TextView) top(home).getView().findViewById(R.id.photo_path_tv)).getText().toString();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the header, so outWidth is positive only if the file decodes as an image, and
        // no pixels are allocated.
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(PhotoAppUtils.peekInstance().getRootFolder(), new File(path).getParentFile());
        assertTrue(bounds.outWidth > 0);
    }

    @Test
    public void blenderHomeStacksThePickedPhotos() throws Exception {
        HomeBlenderActivity home = pick(HomeBlenderActivity.class, 3, 3);

        // layers may still be null while the photos load, so the null check guards the size call.
        // Three picks should give three layers.
        waitFor(() -> home.getRendererContext().layers != null && home.getRendererContext().layers.size() == 3);
        for (Overlay layer : home.getRendererContext().layers) {
            assertTrue(layer instanceof BitmapOverlay);
            assertNotNull(layer.getLabel());
        }
        // Unlike the mirror home, the blender home offers no layouts in the strip.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.collage_grid_rv)).getAdapter().getItemCount());
    }
}
