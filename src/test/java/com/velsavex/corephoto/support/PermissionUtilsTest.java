/*
 * Checks PermissionUtils against permissions granted or denied through Robolectric shadows.
 * hasPermissions follows the storage write permission, hasCameraPermission stays false without a
 * camera grant, and requestCameraPermissions asks only when a permission is missing.
 */
package com.velsavex.corephoto.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void storageCheckAnswersFromTheGrantedPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Denying write storage makes hasPermissions false.
        assertFalse(PermissionUtils.hasPermissions(app));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.hasPermissions(app));
        // Storage is granted but camera never was, so the camera check is false.
        assertFalse(PermissionUtils.hasCameraPermission(app));
    }

    @Test
    public void cameraScreensAskForStorageAndCameraOnlyWhenOneIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PermissionUtils.requestCameraPermissions(activity, true);
        // With both granted no request is made, so the last requested permission stays null.
        assertNull(shadow.getLastRequestedPermission());

        shadow.denyPermissions(Manifest.permission.CAMERA);
        // With camera denied, the request carries code 100 and lists both permissions, storage
        // first, even though storage is still granted.
        PermissionUtils.requestCameraPermissions(activity, true);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);
    }
}
