/*
 * Robolectric tests of the collage camera's settings screen. The first test checks that AppConfig
 * reads what the screen stores and that getRandomOpsValueSet returns what the screen was given.
 * The second test checks that the camera's random button does only the operations chosen there.
 * settings builds the settings activity from an intent and returns the fragment in content_frame.
 * clickWhenReady runs the main looper until the camera's busy layer is gone, then clicks.
 */
package com.aldalio.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.velsavex.corephoto.CollageGCameraActivity;
import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** The settings screen of the collage camera, as its settings fragment. */
    private static PreferenceFragmentCompat settingsOfCollageCamera() {
        // Both extras choose which screen the activity builds. They are the same values the
        // camera's settings button sends, which the second test asserts.
        return settings(new Intent(RuntimeEnvironment.getApplication(), EditorAndCameraSettingsActivity.class)
                .putExtra("INTENT_SETTINGS_MODE", EditorAndCameraSettingsActivity.MODE_COLLAGE_CAMERA)
                .putExtra("INTENT_SETTINGS_TYPE", EditorAndCameraSettingsActivity.TYPE_CAMERA));
    }

    /** The settings screen that this intent starts, as its settings fragment. */
    private static PreferenceFragmentCompat settings(Intent intent) {
        // setup takes the activity through create, start and resume, so the fragment is attached
        // before it is looked up.
        EditorAndCameraSettingsActivity activity =
                Robolectric.buildActivity(EditorAndCameraSettingsActivity.class, intent).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void readsWhatTheSettingsScreenStoresAndStoresWhatItReads() {
        int mode = EditorAndCameraSettingsActivity.MODE_COLLAGE_CAMERA;
        PreferenceFragmentCompat settings = settingsOfCollageCamera();

        TwoStatePreference captureN = settings.findPreference("PREF_CAPTURE_N");
        captureN.setChecked(false);
        // The default of true makes this assertion fail if unchecking stored nothing.
        assertFalse(AppConfig.getInstance().getBoolean("PREF_CAPTURE_N", true));

        Set<String> ops = new HashSet<>(Collections.singletonList("10"));
        MultiSelectListPreference randomOps = settings.findPreference("PREF_RANDOM_OPERATIONS");
        // callChangeListener only runs the preference's change listener and does not persist the
        // value itself. The set read back below can only come from that listener storing it for
        // this mode.
        randomOps.callChangeListener(ops);
        assertEquals(ops, EditorAndCameraSettingsActivity.getRandomOpsValueSet(mode, settings.requireActivity()));
    }

    /** Clicks once the camera's busy layer is down (its preview runs) and 300 ms after the last click. */
    private static void clickWhenReady(Activity activity, int id) throws InterruptedException {
        View busy = activity.findViewById(R.id.busy_pb);
        // Up to 200 rounds, each giving 100 ms of looper time and 50 ms of real time for work off
        // the main thread. If the layer is still visible after that, the click happens anyway.
        for (int i = 0; i < 200 && busy.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The extra 400 ms of looper time and 300 ms of real time cover the wait that must follow
        // the previous click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(300);
        activity.findViewById(id).performClick();
    }

    @Test
    public void theRandomActionDoesTheOperationsChosenOnTheSettingsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Robolectric reports no camera unless one is registered. Id 0 with a default CameraInfo
        // gives the activity one to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Fixing the grid id at 1000 before the camera starts lets the later checks tell whether
        // the random action changed the grid.
        AppConfig.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", 1000);
        ActivityController<CollageGCameraActivity> camera = Robolectric.buildActivity(CollageGCameraActivity.class).setup();
        // the camera's settings button opens the screen of its mode, whose choice it reads when it resumes
        clickWhenReady(camera.get(), R.id.camera_settings_btn);
        // getNextStartedActivity only returns the intent the button fired and does not run that
        // activity. The test builds the settings screen from it itself.
        Intent intent = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(EditorAndCameraSettingsActivity.MODE_COLLAGE_CAMERA, intent.getIntExtra("INTENT_SETTINGS_MODE", 0));
        assertEquals(EditorAndCameraSettingsActivity.TYPE_CAMERA, intent.getIntExtra("INTENT_SETTINGS_TYPE", 0));
        // the collage camera's random action picks a random grid ("10") or background ("11")
        MultiSelectListPreference randomOps = settings(intent).findPreference("PREF_RANDOM_OPERATIONS");
        randomOps.callChangeListener(Collections.singleton("11"));
        // Without pausing and resuming, the camera would keep the choice it read before.
        camera.pause().resume();

        clickWhenReady(camera.get(), R.id.camera_random_btn);
        // With only the background operation chosen, the grid id must stay at 1000.
        assertEquals(1000, AppConfig.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 0));

        randomOps.callChangeListener(Collections.singleton("10"));
        camera.pause().resume();
        clickWhenReady(camera.get(), R.id.camera_random_btn);
        // With only the grid operation chosen, the grid must change. The default of 1000 makes an
        // absent value fail, and the test expects every random grid id to be below 1000.
        assertTrue(AppConfig.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 1000) < 1000);
    }
}
