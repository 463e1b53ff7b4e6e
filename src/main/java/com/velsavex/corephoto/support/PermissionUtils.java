/*
 * Requests the camera and write-external-storage runtime permissions. The public request methods
 * do nothing when the permissions are already granted. Otherwise, if a rationale should be shown,
 * a private method shows an AppAlertDialog whose Message targets a local Handler, and the Handler
 * acts on the button value in arg1. Results arrive in the activity's onRequestPermissionsResult
 * with code 100 for both permissions, 101 for storage and 102 for camera.
 */
package com.velsavex.corephoto.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.view.AppAlertDialog;

public class PermissionUtils {

    private static void showCameraPermissionDialog(final Activity activity, final boolean isCancelFinish) {
        // A new handler per dialog captures the activity and flag; arg1 is compared with
        // DialogInterface button constants and any other value is ignored.
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case DialogInterface.BUTTON_NEGATIVE:// 用户拒绝后的提示
                        // With isCancelFinish set, declining the explanation closes the activity;
                        // otherwise nothing happens.
                        if (isCancelFinish) {
                            activity.finish();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Request code 102 tells the result callback this was the camera-only
                        // request.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 102);
                        break;
                }
            }
        };
        // Message.obtain sets mHandler as the message's target, which is how the dialog's button
        // choice reaches handleMessage.
        Message message = Message.obtain(mHandler);

        AppAlertDialog alertDialog = new AppAlertDialog(activity,
                R.string.permission_camera_request, R.string.permission_request_camera,
                android.R.string.cancel,
                android.R.string.ok, message);
        alertDialog.show();
    }

    private static boolean shouldShowCameraRationale(Activity activity) {
        // True after an earlier denial that was not made permanent, which is when the explanation
        // dialog is shown first.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    public static boolean hasCameraPermission(Context context) {
        int permissionState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        // Only PERMISSION_GRANTED counts; any other state returns false.
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private static void showStoragePermissionDialog(final Activity activity, final boolean isCancelFinish) {
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case DialogInterface.BUTTON_NEGATIVE:// 用户拒绝后的提示
                        if (isCancelFinish) {
                            activity.finish();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        break;
                }
            }
        };
        Message message = Message.obtain(mHandler);

        AppAlertDialog alertDialog = new AppAlertDialog(activity,
                R.string.permission_write_request, R.string.permission_request_write_external_storage,
                android.R.string.cancel,
                android.R.string.ok, message);
        alertDialog.show();
    }

    private static boolean shouldShowStorageRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasStoragePermission(Context context) {
        int permissionState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraAndStoragePermissions(final Activity activity, final boolean isCancelFinish) {
        if (!hasStoragePermission(activity) || !hasCameraPermission(activity)) {
            // Storage is checked before camera and only one dialog appears; after the storage
            // dialog's OK only storage is requested, so a missing camera permission is not asked
            // for in that pass.
            if (shouldShowStorageRationale(activity)) {
                showStoragePermissionDialog(activity,isCancelFinish);
            } else if (shouldShowCameraRationale(activity)) {
                showCameraPermissionDialog(activity,isCancelFinish);
            } else {
                // With no rationale due, both permissions are requested in one system prompt under
                // code 100, even if one of them is already granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            }
        }
    }

    public static void requestStoragePermission(Activity activity,final boolean isCancelFinish) {
        // Same flow for storage alone, with code 101 whether or not the dialog comes first.
        if (!hasStoragePermission(activity)) {
            if (shouldShowStorageRationale(activity)) {
                showStoragePermissionDialog(activity,isCancelFinish);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    public static boolean hasPermissions(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasFilePermission(Context context) {
        return hasStoragePermission(context);
    }

    public static void requestPermissions(Activity activity, boolean isCancelFinish) {
        requestStoragePermission(activity, isCancelFinish);
    }

    public static void requestPermission(Activity activity, boolean isCancelFinish) {
        requestStoragePermission(activity, isCancelFinish);
    }

    public static void requestCameraPermissions(Activity activity, boolean isCancelFinish) {
        requestCameraAndStoragePermissions(activity, isCancelFinish);
    }
}
