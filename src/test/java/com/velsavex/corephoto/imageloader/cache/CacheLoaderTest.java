/*
 * Drives CacheImageLoader against one JPEG found through the content resolver. It checks that a
 * loaded thumbnail is reused from memory and that, with the disk cache on, it survives closing the
 * cache and deleting the source photo. setUp writes the photo and stores its media id in the
 * shared model. Each test builds loaders with newLoader, starts loads with loadImage and waits for
 * the result with shownBitmap, which pumps the main looper. The mediastore.dir property is set
 * before the activity is built and cleared after each test.
 */
package com.velsavex.corephoto.imageloader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.velsavex.corephoto.thumbnail.CacheImageLoader;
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
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives real bitmap decoding, and the width and height checks below read from
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity;
    private File photo;
    private final ImageModel model = new ImageModel();

    @Before
    public void setUp() throws Exception {
        // one photo in the media store stand-in's folder
        photo = new File(folder.newFolder("Camera"), "a.jpg");
        // A black 64x48 JPEG; the width 64 and height 48 are what the tests later read back from
        // the thumbnails.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        System.setProperty("mediastore.dir", folder.getRoot().getPath());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the _ID column is asked for, and the first row's id becomes the key and model id
        // for every load, so setUp depends on the query returning the photo.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, null, null, null)) {
            cursor.moveToFirst();
            model.id = cursor.getLong(0);
        }
    }

    @After
    public void tearDown() {
        // Cleared so the property set in setUp does not carry over into other tests run in the
        // same JVM.
        System.clearProperty("mediastore.dir");
    }

    /**
     * Each call builds a fresh loader tied to a cache named thumbs, and diskCache decides whether
     * the builder turns on the disk tier. Two loaders built with true read what the other wrote to
     * disk.
     */
    private CacheImageLoader newLoader(boolean diskCache) {
        CacheImageLoader loader = new CacheImageLoader(activity, 100, new BitmapFactory.Options());
        ImageCache.Builder builder = new ImageCache.Builder(activity, "thumbs");
        builder.diskCacheEnabled = diskCache;
        loader.addImageCache(activity.getSupportFragmentManager(), builder);
        return loader;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, so it waits
     * about five seconds at most, then returns whatever bitmap is set, possibly null. The view
     * must hold a BitmapDrawable from the moment loading starts, since getBitmap is called on the
     * drawable without a null check.
     */
    private static Bitmap shownBitmap(ImageView view) throws InterruptedException {
        // the load runs on a loader thread and shows its bitmap from the main thread
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (((BitmapDrawable) view.getDrawable()).getBitmap() != null) {
                break;
            }
            Thread.sleep(10);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theCacheReturnsAStoredThumbnail() throws Exception {
        CacheImageLoader loader = newLoader(false);
        ImageView first = new ImageView(activity);
        loader.loadImage(String.valueOf(model.id), new Object[]{0, model}, first);
        Bitmap thumbnail = shownBitmap(first);
        assertNotNull(thumbnail);
        assertEquals(64, thumbnail.getWidth());

        // with the photo gone, the thumbnail still comes from memory, at once
        assertTrue(photo.delete());
        ImageView second = new ImageView(activity);
        // Unlike the loadImage path, this is checked at once with no looper pumping. A memory hit
        // must therefore set the drawable synchronously, and assertSame demands the very same
        // Bitmap object.
        loader.load(String.valueOf(model.id), new Object[]{0, model}, second);
        assertSame(thumbnail, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void aClosedCacheLeavesItsThumbnailsOnDisk() throws Exception {
        CacheImageLoader loader = newLoader(true);
        assertNotNull(shownBitmap(load(loader)));
        // The first loader's cache is closed before the photo is deleted, so the second, freshly
        // built loader can only get the thumbnail from disk.
        loader.closeCache();

        assertTrue(photo.delete());
        Bitmap fromDisk = shownBitmap(load(newLoader(true)));
        assertNotNull(fromDisk);
        // The thumbnail read back from disk keeps the source height of 48.
        assertEquals(48, fromDisk.getHeight());
    }

    /**
     * Starts an asynchronous load into a new view and returns the view for shownBitmap to poll.
     */
    private ImageView load(CacheImageLoader loader) {
        ImageView view = new ImageView(activity);
        loader.loadImage(String.valueOf(model.id), new Object[]{0, model}, view);
        return view;
    }
}
