/*
 * Shows a settings screen for one photo editor or camera mode, chosen by intent extras, and stores
 * a per-mode set of "random operations". The activity sets up its toolbar, places SettingsFragment
 * in the content frame and owns a rectangle ad for its lifetime. The fragment reads
 * INTENT_SETTINGS_MODE and INTENT_SETTINGS_TYPE, hides preferences that do not apply, then loads
 * the mode's entry, value and default arrays into a multi-select preference. Chosen operations
 * live in AppConfig under PREF_SETTINGS_RANDOM_OPS followed by the mode number, and the static
 * getRandomOpsValueSet reads that same key, so other screens see what the fragment saved.
 */
package com.velsavex.corephoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import ads.lib.core.view.RectAd;

import com.aldalio.module.base.AppConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EditorAndCameraSettingsActivity extends AppCompatActivity {

    /**
     * Editor mode numbers. Each is appended to PREF_SETTINGS_RANDOM_OPS to build a storage key,
     * and all editor and camera numbers here differ, so every mode keeps its own stored set.
     */
    public static final int MODE_DEFAULT_EDITOR = 11;
    public static final int MODE_BLENDER_EDITOR = 21;
    public static final int MODE_SHAPE_EDITOR = 41;
    public static final int MODE_MIRROR_EDITOR = 51;
    public static final int MODE_BLUR_EDITOR = 61;
    public static final int MODE_PIP_EDITOR = 7;
    public static final int MODE_COLLAGE_EDITOR_G = 31;
    public static final int MODE_COLLAGE_EDITOR_S = 32;
    public static final int MODE_COLLAGE_EDITOR_F = 33;
    public static final int MODE_SQUARE_EDITOR = 101;

    /**
     * Camera mode numbers. MODE_DEFAULT_CAMERA is also the fallback branch in both mode switches
     * and the fragment's default when the intent carries no mode.
     */
    public static final int MODE_DEFAULT_CAMERA = 1;
    public static final int MODE_BLENDER_CAMERA = 2;
    public static final int MODE_COLLAGE_CAMERA = 3;
    public static final int MODE_SHAPE_CAMERA = 4;
    public static final int MODE_MIRROR_CAMERA = 5;
    public static final int MODE_BLUR_CAMERA = 6;
    public static final int MODE_PIP_CAMERA = 71;

    /**
     * Values for the INTENT_SETTINGS_TYPE extra; the fragment treats any value other than
     * TYPE_EDITOR as a camera screen.
     */
    public final static int TYPE_EDITOR = 1;
    public final static int TYPE_CAMERA = 2;

    /**
     * Key prefix for stored operation sets; mode 21 gives the key "PREF_SETTINGS_RANDOM_OPS21".
     */
    public static final String PREF_SETTINGS_RANDOM_OPS = "PREF_SETTINGS_RANDOM_OPS";

    /**
     * Returns the stored random-operation set for a mode, or the mode's default string array as a
     * set when nothing is stored. AppConfig.peekInstance() is used without a null check, so
     * AppConfig must already have an instance when this is called.
     */
    public static Set<String> getRandomOpsValueSet(int mode, Context context) {
        int defaultArrayId;
        switch (mode) {
            case MODE_DEFAULT_EDITOR:
                defaultArrayId = R.array.defaultEditorRandomOpsDefaultValues;
                break;
            case MODE_BLENDER_EDITOR:
                defaultArrayId = R.array.blenderEditorRandomOpsDefaultValues;
                break;
            case MODE_SHAPE_EDITOR:
                defaultArrayId = R.array.shapeEditorRandomOpsDefaultValues;
                break;
            case MODE_MIRROR_EDITOR:
                defaultArrayId = R.array.mirrorEditorRandomOpsDefaultValues;
                break;
            case MODE_BLUR_EDITOR:
                defaultArrayId = R.array.blurEditorRandomOpsDefaultValues;
                break;
            case MODE_PIP_EDITOR:
                defaultArrayId = R.array.pipEditorRandomOpsDefaultValues;
                break;
            case MODE_COLLAGE_EDITOR_G:
                defaultArrayId = R.array.collageEditorGRandomOpsDefaultValues;
                break;
            case MODE_COLLAGE_EDITOR_S:
                defaultArrayId = R.array.collageEditorSRandomOpsDefaultValues;
                break;
            case MODE_COLLAGE_EDITOR_F:
                defaultArrayId = R.array.collageEditorFRandomOpsDefaultValues;
                break;
            case MODE_SQUARE_EDITOR:
                defaultArrayId = R.array.squareEditorRandomOpsDefaultValues;
                break;

            // The default label shares the camera branch, so an unlisted mode number takes the
            // default camera array as fallback while still reading the key built from its own
            // number.
            default:
            case MODE_DEFAULT_CAMERA:
                defaultArrayId = R.array.defaultCameraRandomOpsDefaultValues;
                break;
            case MODE_BLENDER_CAMERA:
                defaultArrayId = R.array.blenderCameraRandomOpsDefaultValues;
                break;
            case MODE_COLLAGE_CAMERA:
                defaultArrayId = R.array.collageCameraRandomOpsDefaultValues;
                break;
            case MODE_SHAPE_CAMERA:
                defaultArrayId = R.array.shapeCameraRandomOpsDefaultValues;
                break;
            case MODE_MIRROR_CAMERA:
                defaultArrayId = R.array.mirrorCameraRandomOpsDefaultValues;
                break;
            case MODE_BLUR_CAMERA:
                defaultArrayId = R.array.blurEditorRandomOpsDefaultValues;
                break;
            case MODE_PIP_CAMERA:
                defaultArrayId = R.array.pipCameraRandomOpsDefaultValues;
                break;
        }

        String[] operations = context.getResources().getStringArray(defaultArrayId);
        // The HashSet drops duplicate array entries and keeps no order.
        Set<String> defaultOpsSet = new HashSet<>(Arrays.asList(operations));

        return AppConfig.peekInstance().getStringSet(PREF_SETTINGS_RANDOM_OPS + mode, defaultOpsSet);
    }

    /**
     * Stays null until initAdv runs at the end of onCreate, which is why onDestroy checks it
     * before destroying.
     */
    private RectAd myRectAd;

    /**
     * Looks up adv_ll in the inflated layout, so it must run after setContentView.
     */
    private void initAdv() {
        // ads
        ViewGroup adContainer = findViewById(R.id.adv_ll);
        myRectAd = new RectAd(this, adContainer, true);
    }

    @Override
    public void onDestroy() {
        if(myRectAd != null){
            myRectAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor_and_camera_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
        // Called last in onCreate so the ad container from the layout already exists.
        initAdv();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves like Back; every item, handled or not, is reported as consumed by
        // returning true.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Builds the preference list for the mode and type given in the hosting activity's intent, and
     * keeps the random-operations choice in sync with AppConfig.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

        public static final String PREF_SETTINGS = "PREF_SETTINGS";

        /**
         * Parallel arrays filled by populateRandomOpsPref for curMode: display labels, stored
         * values and default values; entry i labels entry value i.
         */
        private String[] randomOpsEntries, randomOpsDefaultValues, randomOpsEntryValues;

        /**
         * Mode number read from the intent; it picks the resource arrays and the suffix of the
         * AppConfig key.
         */
        private int curMode;

        /**
         * Maps a stored value to its label by a linear search over the parallel arrays and
         * upper-cases the result; a value that is not found gives an empty string. If values were
         * {"a","b"} and labels {"Blur","Tone"}, "b" would give "TONE".
         */
        private String getOpEntry(String opName) {
            String opEntry = "";
            for (int i = 0; i < randomOpsEntries.length; i++) {
                if (opName.equals(randomOpsEntryValues[i])) {
                    opEntry = randomOpsEntries[i];
                    break;
                }
            }
            return opEntry.toUpperCase();
        }

        /**
         * Builds the summary by prepending one bracketed label per selected value, each followed
         * by two spaces, then inserts it into the pref_random_operations_summary format string.
         * Visiting BLUR then TONE gives "[TONE]  [BLUR]  ", the reverse of the set's iteration
         * order. An empty set yields an empty list in the summary.
         */
        private String getRandomOpsSummary() {
            String summary = "";
            for (String curOp : getRandomOpsValueSet()) {
                summary = "[" + getOpEntry(curOp) + "] ".concat(" ") + summary;
            }
            summary = getString(R.string.pref_random_operations_summary, summary);
            return summary;
        }

        /**
         * Reads the set for curMode from AppConfig, using the mode's default array as the
         * fallback; when AppConfig has no instance it returns the defaults alone.
         * randomOpsDefaultValues must already be filled by populateRandomOpsPref.
         */
        private Set<String> getRandomOpsValueSet() {
            Set<String> defaultOpsSet = new HashSet<>(Arrays.asList(randomOpsDefaultValues));
            if (AppConfig.peekInstance() != null) {
                return AppConfig.peekInstance().getStringSet(PREF_SETTINGS_RANDOM_OPS + curMode, defaultOpsSet);
            } else {
                return defaultOpsSet;
            }
        }

        /**
         * Chooses the three resource arrays for curMode, stores them in the fields, then
         * configures PREF_RANDOM_OPERATIONS with them and attaches its listeners. It must run
         * after addPreferencesFromResource, since it looks that preference up.
         */
        private void populateRandomOpsPref() {
            int arrEntries, arrValues, arrDefaultValues;
            switch (curMode) {
                case MODE_DEFAULT_EDITOR:
                    arrEntries = R.array.defaultEditorRandomOpsEntries;
                    arrValues = R.array.defaultEditorRandomOpsValues;
                    arrDefaultValues = R.array.defaultEditorRandomOpsDefaultValues;
                    break;
                case MODE_BLENDER_EDITOR:
                    arrEntries = R.array.blenderEditorRandomOpsEntries;
                    arrValues = R.array.blenderEditorRandomOpsValues;
                    arrDefaultValues = R.array.blenderEditorRandomOpsDefaultValues;
                    break;
                case MODE_SHAPE_EDITOR:
                    arrEntries = R.array.shapeEditorRandomOpsEntries;
                    arrValues = R.array.shapeEditorRandomOpsValues;
                    arrDefaultValues = R.array.shapeEditorRandomOpsDefaultValues;
                    break;
                case MODE_MIRROR_EDITOR:
                    arrEntries = R.array.mirrorEditorRandomOpsEntries;
                    arrValues = R.array.mirrorEditorRandomOpsValues;
                    arrDefaultValues = R.array.mirrorEditorRandomOpsDefaultValues;
                    break;
                case MODE_BLUR_EDITOR:
                    arrEntries = R.array.blurEditorRandomOpsEntries;
                    arrValues = R.array.blurEditorRandomOpsValues;
                    arrDefaultValues = R.array.blurEditorRandomOpsDefaultValues;
                    break;
                case MODE_PIP_EDITOR:
                    arrEntries = R.array.pipEditorRandomOpsEntries;
                    arrValues = R.array.pipEditorRandomOpsValues;
                    arrDefaultValues = R.array.pipEditorRandomOpsDefaultValues;
                    break;
                case MODE_COLLAGE_EDITOR_G:
                    arrEntries = R.array.collageEditorGRandomOpsEntries;
                    arrValues = R.array.collageEditorGRandomOpsValues;
                    arrDefaultValues = R.array.collageEditorGRandomOpsDefaultValues;
                    break;
                case MODE_COLLAGE_EDITOR_S:
                    arrEntries = R.array.collageEditorSRandomOpsEntries;
                    arrValues = R.array.collageEditorSRandomOpsValues;
                    arrDefaultValues = R.array.collageEditorSRandomOpsDefaultValues;
                    break;
                case MODE_COLLAGE_EDITOR_F:
                    arrEntries = R.array.collageEditorFRandomOpsEntries;
                    arrValues = R.array.collageEditorFRandomOpsValues;
                    arrDefaultValues = R.array.collageEditorFRandomOpsDefaultValues;
                    break;
                case MODE_SQUARE_EDITOR:
                    arrEntries = R.array.squareEditorRandomOpsEntries;
                    arrValues = R.array.squareEditorRandomOpsValues;
                    arrDefaultValues = R.array.squareEditorRandomOpsDefaultValues;
                    break;

                // As in the static method, any unlisted mode falls through to the default camera
                // arrays.
                default:
                case MODE_DEFAULT_CAMERA:
                    arrEntries = R.array.defaultCameraRandomOpsEntries;
                    arrValues = R.array.defaultCameraRandomOpsValues;
                    arrDefaultValues = R.array.defaultCameraRandomOpsDefaultValues;
                    break;
                case MODE_BLENDER_CAMERA:
                    arrEntries = R.array.blenderCameraRandomOpsEntries;
                    arrValues = R.array.blenderCameraRandomOpsValues;
                    arrDefaultValues = R.array.blenderCameraRandomOpsDefaultValues;
                    break;
                case MODE_COLLAGE_CAMERA:
                    arrEntries = R.array.collageCameraRandomOpsEntries;
                    arrValues = R.array.collageCameraRandomOpsValues;
                    arrDefaultValues = R.array.collageCameraRandomOpsDefaultValues;
                    break;
                case MODE_SHAPE_CAMERA:
                    arrEntries = R.array.shapeCameraRandomOpsEntries;
                    arrValues = R.array.shapeCameraRandomOpsValues;
                    arrDefaultValues = R.array.shapeCameraRandomOpsDefaultValues;
                    break;
                case MODE_MIRROR_CAMERA:
                    arrEntries = R.array.mirrorCameraRandomOpsEntries;
                    arrValues = R.array.mirrorCameraRandomOpsValues;
                    arrDefaultValues = R.array.mirrorCameraRandomOpsDefaultValues;
                    break;
                case MODE_BLUR_CAMERA:
                    arrEntries = R.array.blurEditorRandomOpsEntries;
                    arrValues = R.array.blurEditorRandomOpsValues;
                    arrDefaultValues = R.array.blurEditorRandomOpsDefaultValues;
                    break;
                case MODE_PIP_CAMERA:
                    arrEntries = R.array.pipCameraRandomOpsEntries;
                    arrValues = R.array.pipCameraRandomOpsValues;
                    arrDefaultValues = R.array.pipCameraRandomOpsDefaultValues;
                    break;
            }

            // The fields are set before the calls below because getRandomOpsValueSet and
            // getOpEntry read them.
            randomOpsEntries = getResources().getStringArray(arrEntries);
            randomOpsEntryValues = getResources().getStringArray(arrValues);
            randomOpsDefaultValues = getResources().getStringArray(arrDefaultValues);

            // The cast requires the preference XML to declare this key as a
            // MultiSelectListPreference.
            final MultiSelectListPreference pref = (MultiSelectListPreference) findPreference("PREF_RANDOM_OPERATIONS");
            pref.setEntries(randomOpsEntries);
            pref.setEntryValues(randomOpsEntryValues);
            pref.setValues(getRandomOpsValueSet());
            pref.setSummary(getRandomOpsSummary());
            // Reloads the selection from AppConfig on every click, so the dialog opens with the
            // stored set even if it changed after the screen was built.
            pref.setOnPreferenceClickListener(preference -> {
                pref.setValues(getRandomOpsValueSet());
                return true;
            });
            // Writes the new selection to AppConfig under the mode key and refreshes the summary;
            // returning true lets the preference accept the value. A MultiSelectListPreference
            // reports its value as a Set of strings, which is what the unchecked cast relies on.
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue != null) {
                    AppConfig.peekInstance().putStringSet(PREF_SETTINGS_RANDOM_OPS + curMode, (Set<String>) newValue);
                    pref.setSummary(getRandomOpsSummary());
                }
                return true;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Listen for preference changes while the fragment is visible
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            // Stop listening for preference changes
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        /**
         * Keeps PREF_RANDOM_EFFECT enabled only while PREF_CAPTURE_N is on, matching the initial
         * state that onCreatePreferences sets for the collage camera.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("PREF_CAPTURE_N")) {
                boolean captureN = sharedPreferences.getBoolean(key, false);
                findPreference("PREF_RANDOM_EFFECT").setEnabled(captureN);
            }
        }

        /**
         * Inflates the preference XML, reads mode and type from the activity's intent (defaulting
         * to the default camera mode and the editor type), prunes the settings category, and
         * finally populates the random-operations preference, which needs curMode set.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.editor_camera_settings);

            curMode = getActivity().getIntent().getIntExtra("INTENT_SETTINGS_MODE", MODE_DEFAULT_CAMERA);
            int type = getActivity().getIntent().getIntExtra("INTENT_SETTINGS_TYPE", TYPE_EDITOR);

            PreferenceCategory settingsPf = (PreferenceCategory) findPreference(PREF_SETTINGS);
            // Editor screens drop the capture options. Camera screens drop PREF_LARGE_OUTPUT, and
            // only the collage camera keeps the capture-N pair, with the random-effect option
            // enabled to match the stored PREF_CAPTURE_N.
            if (type == TYPE_EDITOR) {
                settingsPf.removePreference(findPreference("PREF_SHOW_AFTER_CAPTURE"));
                settingsPf.removePreference(findPreference("PREF_RANDOM_EFFECT"));
                settingsPf.removePreference(findPreference("PREF_CAPTURE_N"));
            } else {
                settingsPf.removePreference(findPreference("PREF_LARGE_OUTPUT"));
                if (curMode == MODE_COLLAGE_CAMERA) {
                    boolean captureN = AppConfig.peekInstance().getBoolean("PREF_CAPTURE_N", false);
                    findPreference("PREF_RANDOM_EFFECT").setEnabled(captureN);
                } else {
                    settingsPf.removePreference(findPreference("PREF_RANDOM_EFFECT"));
                    settingsPf.removePreference(findPreference("PREF_CAPTURE_N"));
                }
            }
            populateRandomOpsPref();
        }

        /**
         * Returns false, so any click routed here is reported as not handled.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }
    }
}
