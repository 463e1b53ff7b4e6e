/*
 * Drives each editor screen end to end under Robolectric: open() starts an activity with a
 * picker-style intent and waits for its preview, menu() and then pick() or slide() work the bottom
 * strip and its panel, and the GL view found by glView() is checked for the value the control set.
 * save() and saveNew() press the toolbar's done button and wait for a JPEG, whose header bounds
 * give the saved aspect ratio. Every wait goes through waitFor(), which alternates real sleeps
 * with advancing the paused main looper, so both background threads and posted main-thread work
 * get to run.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl.BaseBlenderGLSV;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.overlay.shape.ShapeItem;
import com.velsavex.corephoto.render.BlurEditorGLSV;
import com.velsavex.corephoto.render.CollageEditorView;
import com.velsavex.corephoto.render.DragEditorGLSV;
import com.velsavex.corephoto.render.FramebufferCollageView;
import com.velsavex.corephoto.render.MirrorGLView;
import com.velsavex.corephoto.render.PipEditorView;
import com.velsavex.corephoto.render.ShapeEditorGLSV;
import com.velsavex.corephoto.render.SquareEditorGLSV;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The editor screens of the library, each started with its caller's intent: a menu choice reaches
 * the GL view and "save" writes a JPEG (or hands its path back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the shape collage draws its mask into an ALPHA_8 bitmap
public class EditorScreensTest {

    /** A 64x48 JPEG in the cache folder, as a picker hands it on. */
    private static String photo(String name) throws Exception {
        // Written under the application's cache folder, so a second call with the same name
        // overwrites the earlier photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the header bounds are read back later, so the 64x48 size is what matters here:
            // its ratio is 64/48 ≈ 1.333.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The picker's forward: INTENT_PATHS only, so the editor saves to a new file of the root folder. */
    private static Intent picked(int count) throws Exception {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            // Names run p0.jpg, p1.jpg and so on, so picked(2) yields two distinct files, while a
            // later picked(1) rewrites p0.jpg.
            paths[i] = photo("p" + i + ".jpg");
        }
        // No output path is set, which is the case that saveNew() handles rather than save().
        return new Intent().putExtra("INTENT_PATHS", paths);
    }

    /** The collage buttons of the multi-picker: the photos and the output path. */
    private static Intent collage(int count, File out) throws Exception {
        return picked(count).putExtra("INTENT_OUT_PATH", out.getAbsolutePath());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds, each sleeping 10 ms of real time for other threads and then advancing
        // the main looper by 20 ms, so a wait gives up after roughly 4 s real and 8 s looper time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so a timeout fails the test here with
        // an AssertionError instead of returning.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean idle(Activity a) {
        // Idle means the toolbar has its done button and the busy spinner is GONE; a spinner that
        // is only INVISIBLE still counts as busy.
        return a.findViewById(R.id.action_done) != null && a.findViewById(R.id.busy_pb).getVisibility() == View.GONE;
    }

    /** Starts the screen as its caller does (storage granted) and waits until its preview has loaded. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the screen's permission check already passes
        // during setup().
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setClass changes and returns the caller's own intent, so the extras set by picked() or
        // collage() reach the screen; setup() runs create, start, resume and makes it visible.
        T a = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        waitFor(() -> idle(a));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T> T glView(Activity a, Class<T> type) {
        // Only direct children of preview_rl are searched; a GL view nested deeper is not found
        // and the lookup ends in the AssertionError below.
        ViewGroup preview = a.findViewById(R.id.preview_rl);
        for (int i = 0; i < preview.getChildCount(); i++) {
            if (type.isInstance(preview.getChildAt(i))) return (T) preview.getChildAt(i);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so a styled label still
        // matches the plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first, returning the first match, so with repeated labels the earliest in
                // child order wins.
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the entry of the bottom menu strip that carries this label. */
    static void menu(Activity a, int label) throws InterruptedException {
        // A one-element array lets the lambda hand the found view out, since a lambda cannot
        // assign a local variable.
        View[] item = new View[1];
        // The label is looked up again on every round, so a strip that is still being filled after
        // an earlier tap is picked up once its entry appears.
        waitFor(() -> (item[0] = find(a.findViewById(R.id.menus_ll), a.getString(label))) != null);
        item[0].performClick();
    }

    /** Waits for a view of the open panel to be laid out. */
    private static <T extends View> T panel(Activity a, int id) throws InterruptedException {
        // A width above zero means the view has been through layout, which slide() needs to turn a
        // fraction into a pixel position.
        waitFor(() -> a.findViewById(id) != null && a.findViewById(id).getWidth() > 0);
        return a.findViewById(id);
    }

    /** The view of this grid item, if it is on screen. */
    private static View cell(GridView grid, int position) {
        // GridView children exist only for visible rows and are indexed from the first visible
        // position; e.g. with first visible 4, position 5 is child 1. An off-screen position gives
        // null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Taps the item of the open grid panel and waits for its highlight. */
    private static void pick(Activity a, int position) throws InterruptedException {
        GridView grid = panel(a, R.id.ops_gv);
        // A null view with the position as id goes straight to the grid's item-click listener,
        // without any touch.
        grid.performItemClick(null, position, position);
        // The chosen cell shows a background; the cover test relies on a previously chosen cell
        // losing its background.
        waitFor(() -> cell(grid, position) != null && cell(grid, position).getBackground() != null);
    }

    /** Drags the slider to this fraction as a finger does (down, up) and returns it. */
    private static SeekBar slide(Activity a, int id, float fraction) throws InterruptedException {
        SeekBar bar = panel(a, id);
        // x is measured from the track's left edge; e.g. width 300, padding 16 on each side,
        // fraction 0.5: x = 16 + 0.5 × 268 = 150.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // Down and up at the same time and point make a tap that moves the thumb there; a fraction
        // of 0 would fail the check below.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertTrue(bar.getProgress() > 0);
        return bar;
    }

    /** Waits for the screen to start another for a result. */
    static ShadowActivity.IntentForResult started(Activity a) throws InterruptedException {
        // peek leaves the request queued, so the get below returns that same request.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Presses a toolbar button (the screens ignore clicks while busy or less than 300 ms apart). */
    private static void press(Activity a, int id) throws InterruptedException {
        waitFor(() -> idle(a));
        // A real sleep after the wait, so the click lands at least 300 ms after any earlier one.
        Thread.sleep(300);
        a.findViewById(id).performClick();
    }

    /** The bounds of a saved JPEG. */
    private static BitmapFactory.Options jpeg(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is parsed: no pixels are decoded, but outWidth, outHeight and
        // outMimeType are filled in.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A file that fails to decode leaves outMimeType null, so this also fails on a partial or
        // unreadable file.
        assertEquals("image/jpeg", bounds.outMimeType);
        return bounds;
    }

    /** Presses save and waits until this file is written. */
    private static BitmapFactory.Options save(Activity a, File out) throws InterruptedException {
        press(a, R.id.action_done);
        // Both a non-empty file and a screen back to idle are required, so the test does not move
        // on while the save is still in progress.
        waitFor(() -> out.length() > 0 && idle(a));
        return jpeg(out);
    }

    /** Presses save with no output path given: the JPEG is a new file of the root folder. */
    private static BitmapFactory.Options saveNew(Activity a) throws InterruptedException {
        File root = PhotoAppUtils.peekInstance().getRootFolder();
        // The listing is taken before the press so that only files created by this save count as
        // new.
        List<String> before = Arrays.asList(root.list());
        press(a, R.id.action_done);
        File[] saved = new File[1];
        waitFor(() -> {
            for (File f : root.listFiles()) {
                // A new name must also match eight digits, an underscore, six digits and .jpg,
                // which skips other files appearing in the folder; with several matches the last
                // one listed is kept.
                if (!before.contains(f.getName()) && f.getName().matches("\\d{8}_\\d{6}\\.jpg")) saved[0] = f;
            }
            return saved[0] != null && idle(a);
        });
        return jpeg(saved[0]);
    }

    private static float ratio(BitmapFactory.Options bounds) {
        // Width over height; e.g. a 64x48 result gives 1.333 and a 16:9 one 1.778.
        return (float) bounds.outWidth / bounds.outHeight;
    }

    @Test
    public void filtersKeepsThePhotoRatioAndOpensTheTiltEditor() throws Exception {
        FiltersEditorActivity a = open(FiltersEditorActivity.class, picked(1));

        menu(a, R.string.editor_tilt);
        ShadowActivity.IntentForResult tilt = started(a);
        assertEquals(TiltEditorActivity.class.getName(), tilt.intent.getComponent().getClassName());
        assertEquals(1006, tilt.requestCode);
        // The started tilt screen is asked to finish itself once done.
        assertTrue(tilt.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));

        // The filter result keeps the source's 64:48 shape within 0.02.
        assertEquals(64f / 48, ratio(saveNew(a)), 0.02f);
    }

    @Test
    public void tiltSetsTheBlurAndReturnsItsPictureToTheCaller() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), ".tilt.jpg");
        // as the editors' tilt menu starts it
        Intent intent = picked(1).putExtra("INTENT_OUT_PATH", out.getPath())
                .putExtra("INTENT_DONE_TO_FINISH", true).putExtra("INTENT_PBO_RENDER", false);
        TiltEditorActivity a = open(TiltEditorActivity.class, intent);

        ((ViewGroup) a.findViewById(R.id.menus_ll)).findViewById(0).performClick(); // the value entry
        SeekBar bar = slide(a, R.id.operation_sb, 0.8f);
        // The slider's progress reaches the drag view divided by 100; e.g. progress 80 gives a
        // split of 0.8.
        assertEquals(bar.getProgress() / 100f, glView(a, DragEditorGLSV.class).getSplitV(), 1e-6f);

        press(a, R.id.action_done);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result echoes the output path it was given, and the file there must be non-empty.
        assertEquals(out.getPath(), shadowOf(a).getResultIntent().getStringExtra("INTENT_OUT_PATH"));
        assertTrue(out.length() > 0);
    }

    @Test
    public void coverAppliesAnEffectAndSavesSixteenByNine() throws Exception {
        CoverEditorActivity a = open(CoverEditorActivity.class, picked(1));

        menu(a, R.string.editor_common_effect);
        pick(a, 3);
        // After item 3 is picked, item 0 has no background, so only one effect is highlighted at a
        // time.
        assertNull(cell(a.findViewById(R.id.ops_gv), 0).getBackground());

        // The cover saves 16:9 whatever the photo's 64:48 shape: 1.778 within 0.02.
        assertEquals(16f / 9, ratio(saveNew(a)), 0.02f);
    }

    @Test
    public void squareSetsTheCascadeCountAndTheEffect() throws Exception {
        SquareEditorActivity a = open(SquareEditorActivity.class, picked(1));

        menu(a, R.string.editor_common_cascade);
        SeekBar bar = slide(a, R.id.operation_sb, 0.5f);
        SquareEditorGLSV view = glView(a, SquareEditorGLSV.class);
        // Integer division: progress 50 gives 50/10 + 1 = 6, and progress 0 would still give 1.
        assertEquals(bar.getProgress() / 10 + 1, view.getCascadeCount());

        menu(a, R.string.editor_common_effect);
        pick(a, 3);
        // Reads the view's private field "overlay"; its subFilters array takes the effect
        // asynchronously, hence the wait rather than a direct check.
        GlProgramFilter photo = ReflectionHelpers.getField(view, "overlay");
        waitFor(() -> {
            BlendSource[] ops = ReflectionHelpers.getField(photo, "subFilters");
            return ops != null && ops.length == 1 && ops[0] != null;
        });

        // Square output: width equals height within 0.02.
        assertEquals(1f, ratio(saveNew(a)), 0.02f);
    }

    @Test
    public void blurStoresThePickedShape() throws Exception {
        BlurEditorActivity a = open(BlurEditorActivity.class, picked(1));

        menu(a, R.string.editor_shape_name);
        pick(a, 5);
        // The picked position itself is stored as the preference value: item 5 stores 5.
        assertEquals(5, AppConfig.getInstance().getInt("PREF_BLUR_SHAPE_ID", 0));

        saveNew(a);
    }

    @Test
    public void shapeOffersItsShapeGroups() throws Exception {
        ShapeEditorActivity a = open(ShapeEditorActivity.class, picked(1));

        menu(a, R.string.editor_shape_name);
        menu(a, R.string.editor_shape_basic);
        pick(a, 4);
        // After the Basic group is chosen, the grid holds 27 shapes.
        assertEquals(27, ((GridView) a.findViewById(R.id.ops_gv)).getAdapter().getCount());
        // the pattern layer's program takes the shape
        GlProgramFilter pattern = ReflectionHelpers.getField(glView(a, ShapeEditorGLSV.class), "overlay");
        waitFor(() -> {
            BlendSource[] ops = ReflectionHelpers.getField(pattern, "subFilters");
            return ops != null && Arrays.stream(ops).anyMatch(op -> op instanceof ShapeItem);
        });

        saveNew(a);
    }

    @Test
    public void pipSetsTheBackgroundBlur() throws Exception {
        PipEditorActivity a = open(PipEditorActivity.class, picked(1));

        menu(a, R.string.editor_blur);
        SeekBar bar = slide(a, R.id.operation_sb, 0.4f);
        PipEditorView view = glView(a, PipEditorView.class);
        // Progress maps to a radius of at most 50; e.g. progress 40 gives (int) (50 × 0.4) = 20,
        // truncated toward zero.
        int radius = (int) (50 * (bar.getProgress() / 100f));
        waitFor(() -> view.getBlurRadius() == radius); // the GL thread takes the slider's radius

        saveNew(a);
    }

    @Test
    public void mirrorPicksAMirrorAndItsCascade() throws Exception {
        MirrorEditorActivity a = open(MirrorEditorActivity.class, picked(1));

        menu(a, R.string.editor_mirror_name);
        pick(a, 10);
        SeekBar bar = slide(a, R.id.ops_sb, 0.3f);
        // Cascade count is progress plus one, so the leftmost position still gives 1.
        assertEquals(bar.getProgress() + 1, glView(a, MirrorGLView.class).getCascadeCount());

        saveNew(a);
    }

    @Test
    public void blenderBlursAndShowsItsGuide() throws Exception {
        BlenderEditorActivity a = open(BlenderEditorActivity.class, picked(2));
        // Opening the blender alone has already set this flag.
        assertTrue(AppConfig.getInstance().getBoolean("IS_BLENDER_EDITOR_CLICKED", false));

        menu(a, R.string.editor_blur);
        SeekBar bar = slide(a, R.id.operation_sb, 0.6f);
        // Divided by 200, so progress 60 gives a blur of 0.3 and progress 100 gives 0.5.
        assertEquals(bar.getProgress() / 200f, glView(a, BaseBlenderGLSV.class).getBlurV(), 1e-6f);

        press(a, R.id.action_help);
        // The help press opens a dialog whose OK button dismisses it and stores the guide-seen
        // flag.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.guide_ok).performClick();
        assertFalse(guide.isShowing());
        assertTrue(AppConfig.getInstance().getBoolean("GUIDE_BlenderEditorHelper1", false));

        saveNew(a);
    }

    @Test
    public void blenderFSetsTheOpacityInsteadOfTheBorder() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blend.jpg");
        BlenderFEditorActivity a = open(BlenderFEditorActivity.class, collage(2, out));

        // The strip has no Border entry at all, so the label search returns null.
        assertNull(find(a.findViewById(R.id.menus_ll), a.getString(R.string.editor_common_border)));
        menu(a, R.string.editor_common_opacity);
        SeekBar bar = slide(a, R.id.operation_sb, 0.5f);
        // Opacity lands in the blur view's getBlurDis, again progress/200.
        assertEquals(bar.getProgress() / 200f, glView(a, BlurEditorGLSV.class).getBlurDis(), 1e-6f);

        save(a, out);
    }

    @Test
    public void collageFAddsAPhotoFromThePicker() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "free.jpg");
        CollageFEditorActivity a = open(CollageFEditorActivity.class, collage(2, out));

        menu(a, R.string.editor_common_add);
        ShadowActivity.IntentForResult pick = started(a);
        assertEquals(1003, pick.requestCode);
        // The picker is limited to 13 photos; after one comes back, 12 overlays stay empty.
        assertEquals(13, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        // Delivers the result to the screen as the picker would, carrying one photo path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(1));
        assertEquals(12, glView(a, FramebufferCollageView.class).getNumOfEmptyOverlays());

        save(a, out);
    }

    @Test
    public void collageSSetsTheBorderRadius() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shape.jpg");
        CollageSEditorActivity a = open(CollageSEditorActivity.class, collage(2, out));

        menu(a, R.string.editor_common_border);
        SeekBar bar = slide(a, R.id.operation_sb2, 0.5f);
        // The second slider scales by 500: progress 50 gives a radius of 0.1.
        assertEquals(bar.getProgress() / 500f, glView(a, BaseCollageGLSV.class).getBorderRadius(), 1e-6f);

        save(a, out);
    }

    @Test
    public void collageDFromATemplateFillsItsCellsFromThePicker() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.jpg");
        // new String[2] holds two nulls, so both cells of template 1 start empty.
        Intent template = new Intent().putExtra("INTENT_PATHS", new String[2])
                .putExtra("INTENT_OUT_PATH", out.getPath()).putExtra("INTENT_TEMPLATE_INDEX", 1);
        CollageDEditorActivity a = open(CollageDEditorActivity.class, template);

        menu(a, R.string.editor_collage_layout);
        GridView layouts = panel(a, R.id.ops_gv);
        // The layout grid highlights the template index that was passed in, item 1.
        assertNotNull(cell(layouts, 1).getBackground());

        press(a, R.id.action_add);
        ShadowActivity.IntentForResult pick = started(a);
        assertEquals(1003, pick.requestCode);
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(2));
        // The picker was limited to the two empty cells, and two returned photos leave none empty.
        assertEquals(0, glView(a, CollageEditorView.class).getNumOfEmptyOverlays());

        save(a, out);
    }
}
