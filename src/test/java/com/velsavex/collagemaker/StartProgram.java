/*
 * Starts the program under Robolectric, as the README's "Start the program" says: the media store
 * serves the JPEGs of the folder named by -Dphotos (a few made here when none is named), the
 * launcher SplashScreen asks for the storage permission and the user grants it, the splash
 * forwards, and the home screen that comes up is listed and drawn to -Dpng (default
 * target/home.png). Its name keeps it out of the normal test run.
 */
package com.velsavex.collagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.imageloader.cache.CacheUtils;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        String photos = System.getProperty("photos");
        System.setProperty("mediastore.dir", photos != null ? photos : samplePhotos().getPath());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // the user allows what the splash asks for
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("On top: " + home.getClass().getName() + (splash.isFinishing() ? " (the splash has finished)" : ""));

        // the selector reads the media store on a loader thread, and the thumbnails on a pool
        RecyclerView albums = (RecyclerView) ((ViewGroup) home.findViewById(R.id.bottom_fl)).getChildAt(0);
        for (int i = 0; i < 500 && (albums.getChildCount() == 0 || !CacheUtils.isIdle()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("The home lists " + albums.getChildCount() + " album(s):");
        for (int i = 0; i < albums.getChildCount(); i++) {
            AlbumModel album = (AlbumModel) albums.getChildAt(i).getTag();
            System.out.println("  " + album.name + ": " + album.images.size() + " photo(s)");
            for (ImageModel image : album.images) {
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(image.id));
                System.out.println("    " + FileUtils.getPathFromUri(home, uri));
            }
        }

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/home.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to " + png);
    }

    /** A few plain JPEGs in a temporary folder, one colour each. */
    private static File samplePhotos() throws Exception {
        File dir = Files.createTempDirectory("photos").toFile();
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 640, 480);
            ImageIO.write(image, "jpg", new File(dir, "photo" + (i + 1) + ".jpg"));
        }
        return dir;
    }
}
