/*
 * Tests the multi-photo picker's album list, its album view, its minimum and maximum selection
 * counts, the result paths and its back navigation. The system property mediastore.dir points
 * photo listing at a temporary folder, and tearDown clears it so later tests start without it.
 * startInAlbum writes two JPEGs into one album folder and launches with a minimum of 2 and a
 * maximum of 5. It polls until the album list is loaded, lays the RecyclerView out by hand and
 * taps the only album. selectorRv locates that list as the first child of the fragment container,
 * and all tests reach it that way.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoSelectorActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clearing the property keeps one test's folder from leaking into later tests on the same
        // JVM.
        System.clearProperty("mediastore.dir");
    }

    private static void layout(View v) {
        // Robolectric draws nothing, so the list is measured and laid out at a fixed 1080x1920.
        // Until that happens the RecyclerView has no child views and getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private Activity startInAlbum(File album) throws Exception {
        // the media store stand-in serves one album of two photos
        for (String name : new String[]{"a.jpg", "b.jpg"})
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(album, name));
        // The root is the media folder, so the subfolder (here "Camera") is the album holding
        // a.jpg and b.jpg.
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, MultiPhotoSelectorActivity.class).setAction("ACTION_MULTIPLE_PICK")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 5);
        Activity activity = Robolectric.buildActivity(MultiPhotoSelectorActivity.class, intent).setup().get();
        RecyclerView rv = selectorRv(activity);
        // Loading finishes off the main thread and posts back, so each round idles the looper and
        // then sleeps. The limit is 500 rounds of 10 ms, about 5 s.
        for (int i = 0; i < 500 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        layout(rv);
        rv.getChildAt(0).performClick();                 // open the album
        // Tapping the album swaps the list's content, so the new rows need another layout pass
        // before they can be clicked.
        layout(rv);
        return activity;
    }

    private static RecyclerView selectorRv(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.fragment_fl)).getChildAt(0);
    }

    @Test
    public void returnsThePickedPathsAndRefusesFewerThanItsMinimum() throws Exception {
        File album = folder.newFolder("Camera");
        Activity activity = startInAlbum(album);
        RecyclerView rv = selectorRv(activity);
        View countBtn = activity.findViewById(R.id.footer_count_btn);

        // With 1 photo picked the count is below the minimum of 2, so the count button shows a
        // toast and the picker stays open.
        rv.getChildAt(0).performClick();                 // one photo: fewer than the minimum
        countBtn.performClick();
        assertEquals(activity.getString(R.string.str_min_selected_photos, 2), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        rv.getChildAt(1).performClick();
        // The label reads selected count / maximum, here 2 of 5.
        assertEquals("2 / 5", ((TextView) countBtn).getText().toString());
        countBtn.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String[] paths = shadowOf(activity).getResultIntent().getStringArrayExtra("INTENT_PATHS");
        // The paths are sorted because the test does not rely on the order of the returned paths.
        Arrays.sort(paths);
        assertArrayEquals(new String[]{new File(album, "a.jpg").getPath(), new File(album, "b.jpg").getPath()}, paths);
    }

    @Test
    public void saysSoWhenTheDeviceHasNoPhotos() throws Exception {
        // The folder is left empty, so no album exists.
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MultiPhotoSelectorActivity.class,
                new Intent(app, MultiPhotoSelectorActivity.class).setAction("ACTION_MULTIPLE_PICK")).setup();
        // Polls until a toast appears, using the same 500 × 10 ms limit as startInAlbum.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("No photos found in your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheAlbumForTheAlbumListAndThenClosesThePicker() throws Exception {
        Activity activity = startInAlbum(folder.newFolder("Camera"));
        // The first back leaves the album for the album list, whose single row is the Camera
        // album. Only the second back closes the picker.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, selectorRv(activity).getAdapter().getItemCount());   // the one album's row

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
