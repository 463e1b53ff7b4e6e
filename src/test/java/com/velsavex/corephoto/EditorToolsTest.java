/*
 * Opens the editor's tools the way its menu does and checks what each hands back: text and sticker
 * fragments add overlays to the GL surface, the drawing pad adds a bitmap layer, and crop, tilt
 * and camera start another activity whose result is fed back with receiveResult. Screens come from
 * openEditor(), which waits for loading, and menu taps and started-activity checks reuse
 * EditorScreensTest's helpers. Several assertions read private fields through reflection, so
 * renaming those fields breaks the tests.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.blur.RotatedLabelFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.render.CollageEditorView;
import com.velsavex.corephoto.surface.drawing.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The editor's tools, each opened as the editor opens it, and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * The tilt test passes 64x48 and 48x64, so its two cells hold photos of different shape.
     */
    private static String jpeg(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Unlike EditorScreensTest.waitFor, the looper is advanced 50 ms before each check and
            // a timeout returns false instead of failing, so callers wrap it in assertTrue; 200
            // rounds give about 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: the root itself is tested first, then children in order; null if nothing
        // matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The collage's single-photo editor (R.string.activity_collage_editor), loaded, with one photo. */
    private static FragmentActivity openEditor() throws Exception {
        // The class name comes from a string resource and is loaded by reflection; asSubclass
        // throws ClassCastException if it is not a FragmentActivity.
        return openEditor(Class.forName(RuntimeEnvironment.getApplication().getString(R.string.activity_collage_editor))
                .asSubclass(FragmentActivity.class));
    }

    private static FragmentActivity openEditor(Class<? extends FragmentActivity> cls) throws Exception {
        // One 64x48 photo named cell.jpg, rewritten on each call.
        return openEditor(cls, new Intent().putExtra("INTENT_PATHS", new String[]{jpeg("cell.jpg", 64, 48)}));
    }

    /** The screen opened with the caller's extras (photos, template) and an output path. */
    private static FragmentActivity openEditor(Class<? extends FragmentActivity> cls, Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before setup, so the screen loads its photos
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // setClass changes the passed intent itself; every screen gets the same output file,
        // edited.jpg in the cache folder.
        Intent intent = extras.setClass(app, cls)
                .putExtra("INTENT_OUT_PATH", new File(app.getCacheDir(), "edited.jpg").getAbsolutePath());
        FragmentActivity a = Robolectric.buildActivity(cls, intent).setup().get();
        // Loaded means the done button exists and the busy spinner is GONE, as in
        // EditorScreensTest.idle.
        assertTrue(waitFor(() -> a.findViewById(R.id.action_done) != null
                && a.findViewById(R.id.busy_pb).getVisibility() == View.GONE));
        return a;
    }

    /** A collage of these photos (null leaves a cell empty) on template 1: two cells side by side. */
    private static Intent collage(String... paths) {
        // As varargs, collage(new String[2]) passes the array itself, giving two null paths.
        return new Intent().putExtra("INTENT_PATHS", paths).putExtra("INTENT_TEMPLATE_INDEX", 1);
    }

    /** Taps the collage's GL view at three quarters of its width and height, and gives back the cell selected. */
    private static Overlay tapCell(FragmentActivity a) {
        CollageEditorView grid = find(a.getWindow().getDecorView(), CollageEditorView.class);
        long t = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point: a short tap at 0.75 of the width and
        // height.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() * .75f, grid.getHeight() * .75f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, grid.getWidth() * .75f, grid.getHeight() * .75f, 0));
        // The tap must have selected an overlay; callers later check that same object's label.
        assertNotNull(grid.getSelectedOverlay());
        return grid.getSelectedOverlay();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> topOverlays(FragmentActivity a) throws Exception {
        // The field is looked up on BaseEditorGLSurfaceView itself and read from the first such
        // view in the window.
        Field f = BaseEditorGLSurfaceView.class.getDeclaredField("textAndStickerOverlays");
        f.setAccessible(true);
        return (List<Object>) f.get(find(a.getWindow().getDecorView(), BaseEditorGLSurfaceView.class));
    }

    @Test
    public void textAddsATextOverlayWithTheTypedText() throws Exception {
        FragmentActivity editor = openEditor();
        EditorScreensTest.menu(editor, R.string.editor_common_text);
        assertTrue(waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("textFrag") != null));
        // requireView throws if the fragment has no view yet; the wait above only ensures the
        // fragment is registered under its tag.
        View text = editor.getSupportFragmentManager().findFragmentByTag("textFrag").requireView();
        ((EditText) text.findViewById(R.id.fg_editor_text_text_et)).setText("Hello collage");
        // Runs the main looper's pending work after setText, before the done click.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.action_done).performClick();

        assertTrue(waitFor(() -> {
            try {
                return !topOverlays(editor).isEmpty();
            } catch (Exception e) {
                // Rethrown unchecked because a BooleanSupplier cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        }));
        // The first overlay in the list is the new text, carrying the typed string.
        assertEquals("Hello collage", ((RotatedLabelFilter) topOverlays(editor).get(0)).getText());
        partMenuActsUntilBack(editor);
    }

    /** The strip shows the added part's menu, whose opacity opens the slider; Back closes it, then the part's menu, whose Text acts again. */
    private static void partMenuActsUntilBack(FragmentActivity editor) throws Exception {
        EditorScreensTest.menu(editor, R.string.editor_common_opacity);
        // The Opacity entry belongs to the added part's menu, so the slider appearing shows the
        // strip switched to that menu.
        assertTrue(waitFor(() -> editor.findViewById(R.id.operation_sb) != null));
        editor.onBackPressed();
        assertTrue(waitFor(() -> editor.findViewById(R.id.operation_sb) == null));
        editor.onBackPressed();
        EditorScreensTest.menu(editor, R.string.editor_common_text);
        assertTrue(waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("textFrag") != null
                && editor.getSupportFragmentManager().findFragmentByTag("textFrag").isAdded()));
    }

    @Test
    public void stickersAddTheChosenStickersUpToTheCap() throws Exception {
        FragmentActivity editor = openEditor();
        EditorScreensTest.menu(editor, R.string.editor_common_sticker);
        assertTrue(waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("stickerFrag") != null));
        Fragment stickers = editor.getSupportFragmentManager().findFragmentByTag("stickerFrag");
        ViewGroup pager = stickers.requireView().findViewById(R.id.stickers_vp);
        // the pager holds the first two categories' grids (6 stickers each): 12 picks against a cap of 10
        assertTrue(waitFor(() -> pager.getChildCount() >= 2
                && find(pager.getChildAt(0), RecyclerView.class).getChildCount() == 6
                && find(pager.getChildAt(1), RecyclerView.class).getChildCount() == 6));
        for (int page = 0; page < 2; page++) {
            RecyclerView grid = find(pager.getChildAt(page), RecyclerView.class);
            // Each grid's children are the laid-out sticker cells, six per page, so the two pages
            // make twelve picks.
            for (int i = 0; i < grid.getChildCount(); i++) {
                grid.getChildAt(i).performClick();
            }
        }
        // at the cap a picked sticker can still be unpicked
        find(pager.getChildAt(0), RecyclerView.class).getChildAt(0).performClick();
        stickers.requireView().findViewById(R.id.action_done).performClick();

        BaseEditorGLSurfaceView surface = find(editor.getWindow().getDecorView(), BaseEditorGLSurfaceView.class);
        // Stickers reach the surface asynchronously, so the wait only checks that some arrived
        // before the exact count is asserted.
        assertTrue(waitFor(() -> surface.getStickerCount() > 0));
        assertEquals(9, surface.getStickerCount());
        partMenuActsUntilBack(editor);
    }

    @Test
    public void drawingAddsADrawingLayer() throws Exception {
        FragmentActivity editor = openEditor();
        EditorScreensTest.menu(editor, R.string.editor_draw);
        DrawingView pad = find(editor.getWindow().getDecorView(), DrawingView.class);
        assertTrue(waitFor(() -> pad.getVisibility() == View.VISIBLE && pad.getBitmap() != null));
        // A horizontal stroke along the pad's mid-height, from 10 px in from the left edge to 10
        // px in from the right.
        float y = pad.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move through the middle makes the stroke pass the column checked at the end.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, pad.getWidth() / 2f, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, pad.getWidth() - 10f, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pad.getWidth() - 10f, y, 0));
        Thread.sleep(300); // the toolbar ignores clicks less than 300 ms apart
        editor.findViewById(R.id.action_done).performClick();

        // drawingLayer is private; its "bitmap" field is then looked up on the layer's runtime
        // class, so it must be declared there rather than inherited.
        Field layerField = BaseEditorGLSurfaceView.class.getDeclaredField("drawingLayer");
        layerField.setAccessible(true);
        Object layer = layerField.get(find(editor.getWindow().getDecorView(), BaseEditorGLSurfaceView.class));
        Field bitmapField = layer.getClass().getDeclaredField("bitmap");
        bitmapField.setAccessible(true);
        // The bitmap is filled in after the done click rather than during it, so it is polled.
        assertTrue(waitFor(() -> {
            try {
                return bitmapField.get(layer) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }));
        Bitmap drawing = (Bitmap) bitmapField.get(layer);
        // Reads the layer bitmap at its horizontal centre and at the pad's mid-height, so the
        // check relies on the layer sharing the pad's pixel coordinates.
        assertTrue(Color.alpha(drawing.getPixel(drawing.getWidth() / 2, (int) y)) > 0);
    }

    @Test
    public void cropReturnsAJpegOfTheChosenRatioThatReplacesThePhoto() throws Exception {
        FragmentActivity editor = openEditor(SquareEditorActivity.class);
        EditorScreensTest.menu(editor, R.string.editor_common_crop);
        ShadowActivity.IntentForResult started = EditorScreensTest.started(editor);
        assertEquals(PhotoCropActivity.class.getName(), started.intent.getComponent().getClassName());

        // The test builds the crop screen itself from the started intent, so it receives the
        // editor's extras, including the output path.
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.r16_9_iv).performClick();
        crop.findViewById(R.id.action_done).performClick();

        // The result code is read from the crop screen, and the file from the output path the
        // editor put in its request.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String out = started.intent.getStringExtra("INTENT_OUT_PATH");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, o);
        assertEquals("image/jpeg", o.outMimeType);
        // A 64x48 input cropped to 16:9 must give 1.778 within 0.02.
        assertEquals(16f / 9f, (float) o.outWidth / o.outHeight, 0.02f);

        // RESULT_OK with no data: the assertion below shows the editor then uses the output path
        // it chose itself.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        Field helperField = com.velsavex.corephoto.base.BaseEditorActivity.class.getDeclaredField("helper");
        helperField.setAccessible(true);
        Field pathsField = com.velsavex.corephoto.camera.ui.PhotoEditorHelper.class.getDeclaredField("imagePaths");
        pathsField.setAccessible(true);
        // The editor's private helper, whose first image path must now be the crop's output.
        assertEquals(out, ((List<?>) pathsField.get(helperField.get(editor))).get(0));
    }

    /** The crop screen of an app that shows its result in the preview. */
    public static class AppCrop extends PhotoCropActivity {
        @Override
        protected Class<?> getActivity(int mode) {
            // Every mode leads to the preview screen.
            return PhotoPreviewActivity.class;
        }
    }

    @Test
    public void cropWithoutAnOutputPathCanBeDoneAgainAfterThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only an input path is given, with no output path.
        Intent intent = new Intent(app, AppCrop.class).putExtra("INTENT_IN_PATH", jpeg("crop.jpg", 64, 48));
        AppCrop crop = Robolectric.buildActivity(AppCrop.class, intent).setup().get();
        for (int round = 0; round < 2; round++) {
            crop.findViewById(R.id.action_done).performClick();
            // getNextStartedActivity removes the intent from the queue, so each round checks a
            // freshly started preview.
            Intent preview = shadowOf(crop).getNextStartedActivity();
            assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            // After the cancel, the second round shows that done still starts the preview.
            shadowOf(crop).receiveResult(preview, Activity.RESULT_CANCELED, null); // Back from the preview
        }
    }

    @Test
    public void tiltOfACollageCellReplacesThatCellsPhoto() throws Exception {
        FragmentActivity editor = openEditor(CollageDEditorActivity.class, collage(jpeg("a.jpg", 64, 48), jpeg("b.jpg", 48, 64)));
        Overlay cell = tapCell(editor);
        // The label holds the cell's photo path, as the INTENT_PATHS check below shows.
        String before = cell.getLabel();
        List<Overlay> cells = find(editor.getWindow().getDecorView(), CollageEditorView.class).getOverlays();
        // With two cells, index 0 gives 1 and index 1 gives 0: the cell that was not tapped.
        Overlay other = cells.get(1 - cells.indexOf(cell));
        String otherBefore = other.getLabel();
        EditorScreensTest.menu(editor, R.string.editor_tilt);
        ShadowActivity.IntentForResult started = EditorScreensTest.started(editor);
        assertEquals(TiltEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1006, started.requestCode);
        // Only the tapped cell's path is sent to the tilt screen.
        assertArrayEquals(new String[]{before}, started.intent.getStringArrayExtra("INTENT_PATHS"));

        String out = started.intent.getStringExtra("INTENT_OUT_PATH");
        assertNotNull(out);
        // The result carries back the path the editor asked for; only the tapped cell's label
        // changes, as the two checks below show.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_OUT_PATH", out));
        assertEquals(out, cell.getLabel());
        assertEquals(otherBefore, other.getLabel());
    }

    @Test
    public void cameraOfAnEmptyCollageCellFillsThatCell() throws Exception {
        // Both paths are null, so both cells start empty.
        FragmentActivity editor = openEditor(CollageDEditorActivity.class, collage(new String[2]));
        Overlay cell = tapCell(editor);
        EditorScreensTest.menu(editor, R.string.editor_collage_camera);
        ShadowActivity.IntentForResult started = EditorScreensTest.started(editor);
        // The camera is reached through the splash activity named by a string resource, with the
        // camera class passed as a Serializable extra.
        assertEquals(editor.getString(R.string.activity_splash), started.intent.getComponent().getClassName());
        assertEquals(CollageGCameraActivity.class, started.intent.getSerializableExtra("SplashScreen"));
        assertEquals(1001, started.requestCode);

        String shot = jpeg("shot.jpg", 64, 48);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_OUT_PATH", shot));
        // The shot fills the tapped cell, so one of the two cells stays empty.
        assertEquals(shot, cell.getLabel());
        assertEquals(1, find(editor.getWindow().getDecorView(), CollageEditorView.class).getNumOfEmptyOverlays());
    }
}
