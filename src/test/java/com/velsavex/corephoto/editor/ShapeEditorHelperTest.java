/*
 * The blur editor's helper (ShapeEditorHelper) as the user drives it from the menu strip.
 */
package com.velsavex.corephoto.editor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.velsavex.corephoto.BlurEditorActivity;
import com.velsavex.corephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShapeEditorHelperTest {

    // The blur editor's random entry picks a random shape (random op "10" is on by default):
    // the pick must come from the shape list, not from an empty list of lists.
    @Test
    public void randomMenuPicksAShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, BlurEditorActivity.class).putExtra("INTENT_PATHS", new String[]{photo.getPath()});
        BlurEditorActivity activity = Robolectric.buildActivity(BlurEditorActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.action_done) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(activity.findViewById(R.id.action_done));

        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(0);
        // effect, blur, shape, draw, more edit, random, sticker, text
        ((ViewGroup) strip.getChildAt(0)).getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
