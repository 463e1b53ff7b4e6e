package com.velsavex.corephoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {

    private static String jpeg(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private void probe(Class<? extends Activity> cls, int n) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] paths = new String[n];
        for (int i = 0; i < n; i++) paths[i] = jpeg("in" + i + ".jpg");
        File out = new File(app.getCacheDir(), "out-" + cls.getSimpleName() + ".jpg");
        Intent intent = new Intent(app, cls).putExtra("INTENT_PATHS", paths).putExtra("INTENT_OUT_PATH", out.getAbsolutePath());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        boolean tb = waitFor(() -> a.findViewById(R.id.action_done) != null);
        ViewGroup menus = a.findViewById(R.id.menus_ll);
        System.out.println("PROBE " + cls.getSimpleName() + " toolbar=" + tb + " menus=" + menus.getChildCount() + " busy=" + a.findViewById(R.id.busy_pb).getVisibility());
        if (tb) {
            a.findViewById(R.id.action_done).performClick();
            boolean saved = waitFor(() -> out.length() > 0);
            System.out.println("PROBE " + cls.getSimpleName() + " saved=" + saved + " len=" + out.length());
        }
    }

    @Test public void filters() throws Exception { probe(FiltersEditorActivity.class, 1); }
    @Test public void cover() throws Exception { probe(CoverEditorActivity.class, 1); }
    @Test public void tilt() throws Exception { probe(TiltEditorActivity.class, 1); }
    @Test public void square() throws Exception { probe(SquareEditorActivity.class, 1); }
    @Test public void blur() throws Exception { probe(BlurEditorActivity.class, 1); }
    @Test public void shape() throws Exception { probe(ShapeEditorActivity.class, 1); }
    @Test public void pip() throws Exception { probe(PipEditorActivity.class, 1); }
    @Test public void mirror() throws Exception { probe(MirrorEditorActivity.class, 1); }
    @Test public void blender() throws Exception { probe(BlenderEditorActivity.class, 2); }
    @Test public void blenderF() throws Exception { probe(BlenderFEditorActivity.class, 2); }
    @Test public void collageF() throws Exception { probe(CollageFEditorActivity.class, 2); }
    @Test public void collageS() throws Exception { probe(CollageSEditorActivity.class, 2); }
    //@Test public void collageD() throws Exception { probe(CollageDEditorActivity.class, 2); }
}
