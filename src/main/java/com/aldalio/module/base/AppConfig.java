/*
 * App-wide settings kept in the default SharedPreferences, the same file the settings screen's
 * preferences write, so a value set there is read back here and the other way round. BaseApp
 * creates the one instance when the app starts; peekInstance gives null before that.
 */
package com.aldalio.module.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import androidx.preference.PreferenceManager;

import java.util.Set;

public class AppConfig {
    /**
     * The camera in use, which is also its facing: 0 back, 1 front (mirrored preview).
     */
    private static final String PREF_CAMERA_ID = "PREF_CAMERA_ID";

    private static AppConfig instance;

    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized AppConfig init(Context context) {
        instance = new AppConfig(context.getApplicationContext());
        return instance;
    }

    /**
     * The instance BaseApp created; throws if the app has not created it.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppConfig is created in BaseApp.onCreate");
        }
        return instance;
    }

    /**
     * The instance, or null while the app has not created it.
     */
    public static AppConfig peekInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public int getCameraId() {
        return prefs.getInt(PREF_CAMERA_ID, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public int getCameraFacing() {
        return getCameraId();
    }

    public void setCameraFacing(int facing) {
        prefs.edit().putInt(PREF_CAMERA_ID, facing).apply();
    }

    /**
     * The shaders ask the camera in use under these names: 1 (front) picks the mirrored mapping.
     */
    public int getAppType() {
        return getCameraId();
    }

    public int getMode() {
        return getCameraId();
    }

    public int getVersion() {
        return getCameraId();
    }
}
