/*
 * Drives MultiPhotoSelectorFragment over three JPEGs in two folders under the temporary root named
 * by the mediastore.dir property. startSelector attaches the fragment with optional arguments,
 * records in added every model the listener receives, and pumps the main looper until albums load.
 * The tests then read the fragment's albumModels, photoRv and photoSelectorAdapter directly and
 * lay the recycler out at 1080x1920 so rows exist. They click rows and cells and check album
 * order, navigation with backToHome, selection counts and the start at a specific path.
 */
package com.velsavex.corephoto.view.multiphotoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPhotoSelectorFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity;
    private final List<ImageModel> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the media store stand-in serves this folder: two albums, written oldest first
        File camera = folder.newFolder("Camera");
        File screenshots = folder.newFolder("Screenshots");
        // Files are written in time order: shot is oldest, then old, then new 100 seconds later.
        // The album test expects new.jpg before old.jpg from these times.
        writeJpeg(new File(screenshots, "shot.jpg"), 1_600_000_000_000L);
        writeJpeg(new File(camera, "old.jpg"), 1_700_000_000_000L);
        writeJpeg(new File(camera, "new.jpg"), 1_700_000_100_000L);
        // Set before the activity and fragment exist; tearDown clears it.
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("mediastore.dir");
    }

    /**
     * Writes a black 64x48 JPEG and only then sets its modification time, since the write itself
     * would otherwise update it.
     */
    static void writeJpeg(File file, long modified) throws Exception {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
    }

    private MultiPhotoSelectorFragment startSelector(Bundle args) throws Exception {
        MultiPhotoSelectorFragment fragment = new MultiPhotoSelectorFragment();
        fragment.setArguments(args);
        // Returns true for every model and records it; onOkClick does nothing.
        fragment.setListener(new MultiPhotoSelectorFragment.SelectorListener() {
            @Override
            public boolean onModelAdded(ImageModel model, CacheImageLoader cacheImageLoader) {
                added.add(model);
                return true;
            }

            @Override
            public void onOkClick() {
            }
        });
        // commitNow attaches the fragment synchronously, so its views exist when the wait loop
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the media store query runs on a loader thread and reports on the main thread
        for (int i = 0; i < 500 && fragment.albumModels.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return fragment;
    }

    /**
     * Measures and lays out with exact specs of 1080x1920; without this the RecyclerView has no
     * children to count or click.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * Turns a model id back into a file name through the content Uri for that id and
     * FileUtils.getPath.
     */
    private String fileNameOf(ImageModel model) {
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(model.id));
        return new File(FileUtils.getPath(activity, uri)).getName();
    }

    @Test
    public void listsTheMediaStorePhotosInAlbumsNewestFirst() throws Exception {
        MultiPhotoSelectorFragment fragment = startSelector(null);

        List<AlbumModel> albums = fragment.albumModels;
        assertEquals(2, albums.size());
        assertEquals("Camera", albums.get(0).name);
        assertEquals("Screenshots", albums.get(1).name);
        assertEquals("new.jpg", fileNameOf(albums.get(0).images.get(0)));
        assertEquals("old.jpg", fileNameOf(albums.get(0).images.get(1)));
        // An image records the id of the album it belongs to.
        assertEquals(albums.get(0).id, albums.get(0).images.get(1).albumId);

        // the album list shows one row per album; a click on a row opens its photos
        layout(fragment.photoRv);
        // At home the list shows one row per album, which is 2 here.
        assertEquals(2, fragment.photoRv.getChildCount());
        // Clicking the second row opens Screenshots, so the adapter index becomes 1 and a single
        // photo row shows.
        fragment.photoRv.getChildAt(1).performClick();
        layout(fragment.photoRv);
        assertEquals(1, fragment.photoSelectorAdapter.getIndex());
        assertEquals(1, fragment.photoRv.getChildCount());
        // From an open album the first backToHome returns false and resets the index to -1; a
        // second call at home returns true.
        assertFalse(fragment.backToHome());
        assertEquals(-1, fragment.photoSelectorAdapter.getIndex());
        assertTrue(fragment.backToHome());
    }

    @Test
    public void selectingAndUnselectingAPhotoUpdatesTheSelectionAndItsCount() throws Exception {
        MultiPhotoSelectorFragment fragment = startSelector(null);
        layout(fragment.photoRv);
        // Opens the Camera album so that its first cell is a photo.
        fragment.photoRv.getChildAt(0).performClick();
        layout(fragment.photoRv);

        View cell = fragment.photoRv.getChildAt(0);
        ImageModel model = (ImageModel) cell.getTag();
        TextView countTv = cell.findViewById(R.id.item_count_tv);
        // Two clicks on the same cell select it twice, so selectedCount reaches 2, the selection
        // list holds two entries and the listener saw two adds.
        cell.performClick();
        cell.performClick();
        assertEquals(2, model.selectedCount);
        assertEquals(2, fragment.getSelectedImageModelList().size());
        assertEquals(2, added.size());
        assertEquals(View.VISIBLE, countTv.getVisibility());
        assertEquals("2", countTv.getText().toString());

        // removeImage drops one selection at a time, 2 to 1 to 0. At 0 the count label hides and
        // the cell loses its background.
        fragment.removeImage(model);
        assertEquals(1, model.selectedCount);
        assertEquals("1", countTv.getText().toString());
        fragment.removeImage(model);
        assertEquals(0, model.selectedCount);
        assertTrue(fragment.getSelectedImageModelList().isEmpty());
        assertEquals(View.GONE, countTv.getVisibility());
        assertEquals(null, cell.getBackground());
    }

    @Test
    public void aSpecificPathOpensItsAlbum() throws Exception {
        Bundle args = new Bundle();
        // The path given is the album name Screenshots. The fragment opens that album at index 1
        // and uses the name as the activity title.
        args.putString(MultiPhotoSelectorFragment.EXTRA_SPECIFIC_PATH, "Screenshots");
        MultiPhotoSelectorFragment fragment = startSelector(args);

        assertEquals(1, fragment.photoSelectorAdapter.getIndex());
        assertEquals("Screenshots", activity.getTitle().toString());
        // it is the home album, so going back stays there
        assertTrue(fragment.backToHome());
    }
}
