/*
 * Camera screen built on the shared editor/camera base. It loads the camera layout, needs both
 * storage and camera permission, and plugs a PhotoCaptureHelper in as the base helper. It also
 * tracks the device angle through an OrientationEventListener. The listener is created in
 * onCreate, enabled in onResume and disabled in onPause, and getOrientation reads the last value
 * it stored.
 */
package com.velsavex.corephoto.base;

import android.os.Bundle;
import android.view.OrientationEventListener;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.support.PermissionUtils;
import com.aldalio.module.base.log.Logger;

public class BaseCameraActivity extends BaseEditorAndCameraActivity {
    protected static final String TAG = "BaseCameraActivity";
    protected PhotoCaptureHelper helper;
    /**
     * Last angle the listener reported, in degrees from 0 to 359, or
     * OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the device lies flat; it stays 0
     * until the first reading arrives.
     */
    private int orientation;
    private OrientationEventListener orientationEventListener;

    public int getOrientation() {
        return orientation;
    }

    @Override
    protected void initHelper() {
        helper = new PhotoCaptureHelper(this);
        // The same object goes into baseHelper so the base class forwards pause, resume, memory
        // and toolbar events to it.
        baseHelper = helper;
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_camera);
    }

    @Override
    protected boolean isPermissionGranted() {
        return PermissionUtils.hasStoragePermission(this) && PermissionUtils.hasCameraPermission(this);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when there is no helper or the helper reports its menu
        // closed; otherwise the press is consumed here.
        if (helper == null || helper.isMenuClosed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onResume enables it; the callback only records the
        // angle.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                BaseCameraActivity.this.orientation = orientation;
            }
        };
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause Start");
        // Stops sensor callbacks while paused, so orientation keeps the last value seen before the
        // pause until onResume enables them again.
        orientationEventListener.disable();
        super.onPause();
        Logger.debug(TAG, "onPause End");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug(TAG, "onResume Start");
        orientationEventListener.enable();
        Logger.debug(TAG, "onResume End");
    }

    @Override
    protected void requestPermission() {
        PermissionUtils.requestCameraPermissions(this, true);
    }
}
