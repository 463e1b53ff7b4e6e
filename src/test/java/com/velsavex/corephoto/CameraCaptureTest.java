/*
 * Drives the camera activities under Robolectric's ShadowCamera, with storage and camera granted
 * and a back camera registered before each test. open builds an activity, stores it in the
 * activity field and waits until its busy layer is down. idle reads that same field, so it always
 * refers to the activity opened most recently. click pauses for the double-click guard before each
 * press. photos lists the JPEGs in the root folder, where plain captures are saved.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalio.module.base.AppConfig;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.editor.ShapeEditor;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.support.effects.EffectListFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void grantCameraAndStorage() {
        // Granted on the application before any activity starts, so every camera sees both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is the back camera, mounted at 90 degrees. With only this one registered, the
        // switch button is expected to stay hidden.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The folder that photos lists, taken from PhotoAppUtils for the test application.
        root = PhotoAppUtils.getRootFolder(RuntimeEnvironment.getApplication());
    }

    @Test
    public void captureSavesAJpegInTheRootFolder() throws Exception {
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), FiltersCameraActivity.class));

        click(camera, R.id.camera_capture_ib);

        // The capture counts as done once the busy layer has come down again.
        await(this::idle);
        assertEquals(1, photos().length);
        // Hidden because only one camera is registered here.
        assertEquals(View.GONE, camera.findViewById(R.id.camera_switch_btn).getVisibility());
        try (InputStream in = new FileInputStream(photos()[0])) {
            // Every JPEG starts with the bytes FF D8, so the file must really be a JPEG.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{(byte) in.read(), (byte) in.read()});
        }
        // A plain launch keeps the camera open after the shot, unlike the capture-for-result case.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void switchOpensTheFrontCameraAndStillCaptures() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Registered as id 1. CAMERA_FACING_FRONT is also 1, so the id check below compares
        // against the same number.
        ShadowCamera.addCameraInfo(1, front);
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), BlurCameraActivity.class));
        // With two cameras registered, the switch button must be visible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_switch_btn).getVisibility());

        click(camera, R.id.camera_switch_btn);

        // The switch reopens the camera, and the facing it chose is kept in AppConfig.
        await(() -> ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, AppConfig.getInstance().getCameraFacing());
        click(camera, R.id.camera_capture_ib);
        await(() -> photos().length == 1);
    }

    @Test
    public void imageCaptureCallGetsThePhotoAtExtraOutput() throws Exception {
        // The caller asks for the photo at a file it names through EXTRA_OUTPUT.
        File out = new File(folder.getRoot(), "shot.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        ResolveInfo camera = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(camera);
        // The component comes from the manifest match, so open can read the class name from the
        // intent.
        intent.setClassName(RuntimeEnvironment.getApplication(), camera.activityInfo.name);
        Activity activity = open(intent);

        click(activity, R.id.camera_capture_ib);

        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getPath(), shadowOf(activity).getResultIntent().getStringExtra("INTENT_OUT_PATH"));
        assertTrue(out.length() > 0);
        // The root folder stays empty, so the shot is written only to the caller's file.
        assertEquals(0, photos().length);
    }

    @Test
    public void selfTimerCountsDownBeforeTheShot() throws Exception {
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), MirrorCameraActivity.class));

        click(camera, R.id.self_timer_btn);
        ViewGroup panel = camera.findViewById(R.id.operations_ll);
        // The timer options are added with plain view ids, and the one with id 1 is clicked.
        await(() -> panel.findViewById(1) != null);
        panel.findViewById(1).performClick();
        assertEquals(1, AppConfig.getInstance().getInt("PREF_TIMER_ID", 0));
        // The chosen option is stored as PREF_TIMER_ID and swaps the button's drawable to
        // btn_timer_on3.
        assertEquals(R.drawable.btn_timer_on3, shadowOf(((ImageView) camera.findViewById(R.id.self_timer_btn)).getDrawable()).getCreatedFromResId());

        click(camera, R.id.camera_capture_ib);
        // the countdown shows at once and the shot waits for it (3, 2, 1 at one-second ticks)
        TextView countdown = camera.findViewById(R.id.camera_timer);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // No photo exists while the countdown is still running.
        assertEquals(0, photos().length);
        await(() -> photos().length == 1);
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        // After the shot, the label is hidden but keeps the last number it showed.
        assertEquals("1", countdown.getText().toString());
    }

    @Test
    public void collageCameraFillsOneCellPerShotWhenNotCapturingAll() throws Exception {
        AppConfig.getInstance().putBoolean("PREF_CAPTURE_N", false);
        // Takes the secondary effect at index 27 and uses its order as the number of cells the
        // camera must fill.
        int cells = ((CurveBase) EffectListFactory.getSecondaryEffects().get(27)).getOrder();
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), CollageGCameraActivity.class)
                .putExtra("INTENT_DONE_TO_FINISH", true));

        // Every press but the last fills one cell and keeps the camera open. For example, an order
        // of 4 means three presses here and the fourth press below.
        for (int shot = 1; shot < cells; shot++) {
            click(camera, R.id.camera_capture_ib);
            await(this::idle);
            assertFalse(camera.isFinishing());
        }
        // The last cell's shot, together with INTENT_DONE_TO_FINISH, is expected to end the
        // activity with a result.
        click(camera, R.id.camera_capture_ib);

        await(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("INTENT_OUT_PATH")).length() > 0);
    }

    @Test
    public void collageCameraShootsEveryCellOnOnePress() throws Exception {
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), CollageGCameraActivity.class));

        click(camera, R.id.camera_capture_ib);

        // One press, with PREF_CAPTURE_N left unchanged, yields a single saved collage.
        await(() -> photos().length == 1);
    }

    @Test
    public void shapeCameraReopensTheFlowerPickedAndTheBlurCameraOpensAfterIt() throws Exception {
        Intent shapeCamera = new Intent(RuntimeEnvironment.getApplication(), ShapeCameraActivity.class);
        Activity camera = open(shapeCamera);
        click(camera, R.id.camera_r1_btn);
        ViewGroup groups = camera.findViewById(R.id.operations_ll);
        await(() -> groups.findViewById(2) != null);
        // The view with id 2 is the third group, by the order in the comment.
        groups.findViewById(2).performClick(); // basic, hearts, flowers, cool, animals
        await(() -> camera.findViewById(R.id.ops_gv) != null);
        ((GridView) camera.findViewById(R.id.ops_gv)).performItemClick(null, 4, 4);

        // Item 4 is the fifth shape of that group, so a freshly opened shape camera must start
        // with flowers/5.jpg.
        assertEquals("thumbs/shapes/flowers/5.jpg", shape(open(shapeCamera)).getPaths()[0]);
        // open awaits idle, so this fails if the blur camera does not come up after the shape
        // camera.
        open(new Intent(RuntimeEnvironment.getApplication(), BlurCameraActivity.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fonts' own widths
    public void theBottomRowShowsEachLabelWholeOnOneLine() throws Exception {
        Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), CollageGCameraActivity.class));
        ViewGroup row = camera.findViewById(R.id.menus_ll);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                TextView label = (TextView) row.getChildAt(i);
                // The first line must end at the text's length, so the whole label fits on one
                // line. The label text is the failure message.
                assertEquals(label.getText().toString(), label.length(), label.getLayout().getLineEnd(0));
            }
        }
    }

    /** The shape the shape camera draws with (its first path names it). */
    private static BlendSource shape(Activity camera) throws Exception {
        // Both fields are private, so they are read through reflection after setAccessible.
        Field helper = BaseCameraActivity.class.getDeclaredField("helper"), shape = ShapeEditor.class.getDeclaredField("selectedShape");
        helper.setAccessible(true);
        shape.setAccessible(true);
        // Reading selectedShape requires the helper to be a ShapeEditor; otherwise Field.get
        // throws IllegalArgumentException.
        return (BlendSource) shape.get(helper.get(camera));
    }

    /**
     * The activity opened last. It is set by open and read by idle.
     */
    private Activity activity;

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume before the idle wait.
        activity = Robolectric.buildActivity(type, intent).setup().get();
        await(this::idle);
        return activity;
    }

    /** The busy layer is down: the preview runs and no capture is under way. */
    private boolean idle() {
        // Not visible counts as idle, so both GONE and INVISIBLE pass.
        return activity.findViewById(R.id.busy_pb).getVisibility() != View.VISIBLE;
    }

    /** Clicks within 300 ms of the last one are dropped (BaseEditorAndCameraActivity.onBtnClick). */
    private void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(300);
        // Advances both real time and looper time by 300 ms, so the press is not dropped as too
        // soon after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.findViewById(id).performClick();
    }

    private File[] photos() {
        File[] files = root.listFiles((dir, name) -> name.endsWith(".jpg"));
        // listFiles returns null when the folder does not exist, which is reported here as no
        // photos.
        return files == null ? new File[0] : files;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 100 ms looper time and 50 ms real sleep, about 20 s of looper
        // time, before the final assertTrue fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
