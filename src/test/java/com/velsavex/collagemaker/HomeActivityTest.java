/*
 * Walks the app from its launcher to the home and serves as the shared helper set for
 * CollageJobTest. startFromLauncher writes photos, lets the splash's permission request be granted
 * and builds the home it forwards to. selector, tapPhotos and pickPhotos then drive the bottom
 * selector and wait for the layout strip. waitFor is the common polling loop behind all of them.
 * The test checks that three photos form one album and that two picks fill the strip.
 */
package com.velsavex.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the folder set by startFromLauncher is cleared after
        // every test.
        System.clearProperty("mediastore.dir");
    }

    /**
     * Starts the launcher with the media store serving this many photos, grants what it asks for
     * and starts the activity it forwards to.
     */
    static HomeActivity startFromLauncher(File photos, int count) throws Exception {
        // Each photo is a plain 64x48 JPEG named p0.jpg, p1.jpg and so on, written straight into
        // the given folder.
        for (int i = 0; i < count; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(photos, "p" + i + ".jpg"));
        }
        System.setProperty("mediastore.dir", photos.getPath());
        // setup runs create, start and resume, after which the splash is expected to have asked
        // for permissions.
        Activity splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Gives the splash 100 ms of looper time to post its forward before the started intent is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must finish itself and forward to HomeActivity. The home is then built from
        // that exact intent.
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Lets the main looper's clock run (postDelayed steps, layout) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms real sleep plus 10 ms of looper time, about 5 s each. The
        // final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView selector(HomeActivity home) throws InterruptedException {
        // The selector is the RecyclerView at child 0 of bottom_fl. Its rows load asynchronously,
        // hence the wait.
        RecyclerView rv = (RecyclerView) ((ViewGroup) home.findViewById(R.id.bottom_fl)).getChildAt(0);
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** Opens the first album of the home's selector and taps its first photos. */
    static void tapPhotos(HomeActivity home, int count) throws InterruptedException {
        RecyclerView rv = selector(home);
        // Row 0 is the first album. After this click, the same view lists that album's photos from
        // position 0.
        rv.getChildAt(0).performClick();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // Scrolling before each wait lets positions beyond the screen bind, as the 15-photo
            // case needs.
            rv.scrollToPosition(position);
            waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Taps the photos and waits for the strip to show the layouts for them. */
    static RecyclerView pickPhotos(HomeActivity home, int count) throws InterruptedException {
        tapPhotos(home, count);
        RecyclerView strip = home.findViewById(R.id.collage_grid_rv);
        // Both conditions are needed: the adapter's count must match the layouts offered for count
        // photos, and at least one row must be laid out for callers to click.
        waitFor(() -> strip.getChildCount() > 0 && strip.getAdapter().getItemCount() == home.getOperations(count).size());
        return strip;
    }

    @Test
    public void launcherReachesTheHomeWhichListsThePhotosAndShowsLayoutsForTwoPicked() throws Exception {
        HomeActivity home = startFromLauncher(folder.getRoot(), 3);

        RecyclerView albums = selector(home);
        // Three photos in one folder make a single album row, whose tag holds the album model.
        assertEquals(1, albums.getChildCount());
        assertEquals(3, ((AlbumModel) albums.getChildAt(0).getTag()).images.size());

        RecyclerView strip = pickPhotos(home, 2);
        assertTrue(strip.getAdapter().getItemCount() > 0);
        // The first strip row's tag has the class of the first operation offered for two photos.
        assertEquals(home.getOperations(2).get(0).getClass(), strip.getChildAt(0).getTag().getClass());
    }
}
