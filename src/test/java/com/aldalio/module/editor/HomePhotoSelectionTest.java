/*
 * Robolectric tests of the home editors' photo selector. startHome writes a number of JPEGs into a
 * temporary Camera folder and points the mediastore.dir property at it. It then starts the home
 * activity, waits for the album list and opens the first album. The tests tap photo cells and
 * check the limit of 15 picks, the layout strip that follows the picked photos, and the clear
 * button.
 */
package com.aldalio.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.fragment.PhotoSelectorFragment;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;
import com.aldalio.module.editor.base.HomeEditorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomePhotoSelectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clearing the property stops a later test from reading a folder that TemporaryFolder
        // deletes after this one.
        System.clearProperty("mediastore.dir");
    }

    private <T extends HomeEditorActivity> T startHome(Class<T> home, int photos) throws Exception {
        // the media store stand-in serves one album of this many photos
        File album = folder.newFolder("Camera");
        for (int i = 0; i < photos; i++) {
            // Each photo is a 64x48 JPEG named by its index: 0.jpg, 1.jpg, and so on.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(album, i + ".jpg"));
        }
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        T activity = Robolectric.buildActivity(home).setup().get();
        RecyclerView selectorRv = selectorRv(activity);
        // The adapter counts 0 albums until the album query reports back on the main thread.
        waitFor(() -> selectorRv.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null before this.
        layout(selectorRv);
        selectorRv.getChildAt(0).performClick();   // open the album
        // The adapter has switched from album rows to photo cells, so a second layout is needed to
        // create those cells.
        layout(selectorRv);
        return activity;
    }

    private static RecyclerView selectorRv(HomeEditorActivity activity) {
        // The fragment in bottom_fl is the photo selector, and its root view is the RecyclerView.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.bottom_fl).getView();
    }

    private static void layout(View view) {
        // Exact 1080x1920 specs give every test the same size. The first test indexes cells up to
        // 15, so all 16 cells must be laid out within it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // loaders and the renderer thread report on the main thread
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theHomeRefusesASixteenthPhoto() throws Exception {
        HomeBlenderActivity activity = startHome(HomeBlenderActivity.class, 16);
        RecyclerView selectorRv = selectorRv(activity);
        PhotoSelectorFragment selector = (PhotoSelectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.bottom_fl);
        // Tapping all 16 cells means the last tap comes after the limit is reached.
        for (int i = 0; i < 16; i++) {
            selectorRv.getChildAt(i).performClick();
        }

        // Only 15 are kept. The 16th cell's model stays unpicked and shows no check mark, while
        // the 15th shows one.
        assertEquals(15, selector.getSelectedImageModelList().size());
        View last = selectorRv.getChildAt(15);
        assertEquals(0, ((ImageModel) last.getTag()).selectState);
        assertEquals(View.GONE, last.findViewById(R.id.item_check_iv).getVisibility());
        assertEquals(View.VISIBLE, selectorRv.getChildAt(14).findViewById(R.id.item_check_iv).getVisibility());
    }

    @Test
    public void theStripShowsTheLayoutsForThePickedPhotos() throws Exception {
        HomeMirrorActivity activity = startHome(HomeMirrorActivity.class, 2);
        RecyclerView stripRv = activity.findViewById(R.id.collage_grid_rv);
        // With no photo picked, the strip is empty.
        assertEquals(0, stripRv.getAdapter().getItemCount());

        View cell = selectorRv(activity).getChildAt(0);
        cell.performClick();
        waitFor(() -> stripRv.getAdapter().getItemCount() > 0);
        // One picked photo fills the strip with exactly the operations getOperations(1) gives. The
        // first cell's tag must be the first of those objects, not an equal copy.
        assertEquals(activity.getOperations(1).size(), stripRv.getAdapter().getItemCount());
        layout(stripRv);
        assertSame(activity.getOperations(1).get(0), stripRv.getChildAt(0).getTag());

        cell.performClick();                           // unpicked again: no layouts
        // The strip empties asynchronously as well, so the test waits instead of asserting at
        // once.
        waitFor(() -> stripRv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void clearUnpicksThePhotosAndATapPicksOneAgain() throws Exception {
        HomeMirrorActivity activity = startHome(HomeMirrorActivity.class, 2);
        RecyclerView selectorRv = selectorRv(activity);
        selectorRv.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_clear).performClick();
        // Laying out again rebinds the cells, so the check mark reflects the cleared state.
        layout(selectorRv);
        View cell = selectorRv.getChildAt(0);
        assertEquals(View.GONE, cell.findViewById(R.id.item_check_iv).getVisibility());

        cell.performClick();
        // After clear, a tap picks again: the selection holds exactly that one photo and its check
        // mark shows.
        assertEquals(1, ((PhotoSelectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.bottom_fl)).getSelectedImageModelList().size());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_check_iv).getVisibility());
    }
}
