package com.aldalio.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void readsWhatTheSettingsScreenStoresAndStoresWhatItReads() {
        int mode = EditorAndCameraSettingsActivity.MODE_COLLAGE_CAMERA;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorAndCameraSettingsActivity.class)
                .putExtra("INTENT_SETTINGS_MODE", mode)
                .putExtra("INTENT_SETTINGS_TYPE", EditorAndCameraSettingsActivity.TYPE_CAMERA);
        EditorAndCameraSettingsActivity activity =
                Robolectric.buildActivity(EditorAndCameraSettingsActivity.class, intent).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        TwoStatePreference captureN = settings.findPreference("PREF_CAPTURE_N");
        captureN.setChecked(false);
        assertFalse(AppConfig.getInstance().getBoolean("PREF_CAPTURE_N", true));

        Set<String> ops = new HashSet<>(Collections.singletonList("10"));
        MultiSelectListPreference randomOps = settings.findPreference("PREF_RANDOM_OPERATIONS");
        randomOps.callChangeListener(ops);
        assertEquals(ops, EditorAndCameraSettingsActivity.getRandomOpsValueSet(mode, activity));
    }
}
