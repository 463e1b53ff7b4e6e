package com.velsavex.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("mediastore.dir");
    }

    /** Starts the launcher with the media store serving three photos and grants what it asks for. */
    static HomeActivity startFromLauncher(File photos) throws Exception {
        for (int i = 0; i < 3; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(photos, "p" + i + ".jpg"));
        }
        System.setProperty("mediastore.dir", photos.getPath());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Opens the first album of the home's selector and picks its first photos. */
    static void pickPhotos(HomeActivity home, int count) throws InterruptedException {
        View decor = home.getWindow().getDecorView();
        RecyclerView selector = (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.bottom_fl)).getChildAt(0);
        waitFor(() -> selector.getAdapter().getItemCount() > 0);
        layout(decor);
        selector.getChildAt(0).performClick();
        layout(decor);
        for (int i = 0; i < count; i++) {
            selector.getChildAt(i).performClick();
        }
        RecyclerView strip = home.findViewById(R.id.collage_grid_rv);
        waitFor(() -> strip.getAdapter().getItemCount() == home.getOperations(count).size());
    }

    @Test
    public void launcherReachesTheHomeWhichListsThePhotosAndShowsLayoutsForTwoPicked() throws Exception {
        HomeActivity home = startFromLauncher(folder.getRoot());

        RecyclerView selector = (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.bottom_fl)).getChildAt(0);
        waitFor(() -> selector.getAdapter().getItemCount() > 0);
        layout(home.getWindow().getDecorView());
        assertEquals(1, selector.getChildCount());
        assertEquals(3, ((AlbumModel) selector.getChildAt(0).getTag()).images.size());

        pickPhotos(home, 2);
        RecyclerView strip = home.findViewById(R.id.collage_grid_rv);
        assertTrue(strip.getAdapter().getItemCount() > 0);
        layout(home.getWindow().getDecorView());
        assertEquals(home.getOperations(2).get(0).getClass(), strip.getChildAt(0).getTag().getClass());
    }
}
