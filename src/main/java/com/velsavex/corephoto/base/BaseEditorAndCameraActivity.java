/*
 * Template base for the editor and camera screens. onCreate calls initUI so the subclass sets its
 * layout, then finds the busy layer, then either builds the helper through initHelper or asks for
 * permission. The helper a subclass stores in baseHelper receives pause, resume, memory-trim level
 * and debounced toolbar clicks. showBusyLayer and hideBusyLayer can be called from any thread, and
 * while the busy layer is visible, toolbar clicks are ignored.
 */
package com.velsavex.corephoto.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ads.lib.core.view.BannerAd;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.camera.ui.EditorHelper;
import com.aldalio.module.base.log.Logger;

public class BaseEditorAndCameraActivity extends AppCompatActivity {
    protected static final String TAG = "BaseEditorAndCameraActivity";
    /**
     * Assigned by subclasses in initHelper and null until permission is granted, so each
     * forwarding method checks it first.
     */
    protected EditorHelper baseHelper;
    private View busyPb;
    private BannerAd myBannerAd;
    private long lastClickTime;

    /**
     * Either builds the helper or asks for permission, never both; it runs from onCreate and again
     * after a permission result once permission is granted.
     */
    private void initHelperIfPermitted() {
        if (isPermissionGranted()) {
            initHelper();
        } else {
            requestPermission();
        }
    }

    public void hideBusyLayer() {
        // Posted to the UI thread so worker threads can call it; only a VISIBLE layer is hidden,
        // so an INVISIBLE one is left as it is.
        runOnUiThread(() -> {
            if (busyPb != null && busyPb.getVisibility() == View.VISIBLE) {
                busyPb.setVisibility(View.GONE);
            }
        });
    }

    public void initAd() {
        initAdv();
    }

    protected void initAdv() {
        // The layout set by initUI must contain adv_ll as a ViewGroup; this runs only through
        // initAd, not from onCreate.
        myBannerAd = new BannerAd(this, (ViewGroup) findViewById(R.id.adv_ll));
    }

    /**
     * Hook for subclasses to create their helper and assign baseHelper; it runs only after
     * isPermissionGranted returns true.
     */
    protected void initHelper() {
    }

    protected void initUI() {

    }

    protected boolean isPermissionGranted() {
        // With the default false, a subclass that does not override this always goes through
        // requestPermission.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Request code 1 chains finishing: if the child screen returned
                    // INTENT_DONE_TO_FINISH, this activity passes the same flag to its own caller
                    // and closes, so a stack of such screens unwinds together.
                    if (data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_DONE_TO_FINISH", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBtnClick(final View v) {
        // ignore clicks that follow within 300 ms
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1250 ms drop the second one (250 < 300) and leave
        // lastClickTime at 1000, so a third click at 1310 ms goes through.
        if (now - lastClickTime < 300) {
            return;
        }
        // The timestamp is updated before the busy check, so a click rejected because the busy
        // layer is showing still starts a new 300 ms window.
        lastClickTime = now;
        View bpProgress = findViewById(R.id.busy_pb);
        if (bpProgress.getVisibility() == View.VISIBLE) {
            Logger.debug(TAG, "Busy layer showing: return");
            return;
        }

        // The id of the clicked view selects the toolbar action inside the helper.
        baseHelper.onToolbarClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, because busy_pb is looked up in the layout it sets.
        initUI();
        busyPb = findViewById(R.id.busy_pb);
        initHelperIfPermitted();
    }

    @Override
    protected void onDestroy() {
        // Ad views are detached from their container before the banner is destroyed.
        if (findViewById(R.id.adv_ll) != null) {
            ((ViewGroup) findViewById(R.id.adv_ll)).removeAllViews();
        }

        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (baseHelper != null) {
            baseHelper.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grant results are not read; the current permission state decides
        // what happens.
        if (isPermissionGranted()) {
            initHelperIfPermitted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (baseHelper != null) {
            baseHelper.resume();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug(TAG, "onTrimMemory() level:" + level);
        if (baseHelper != null) {
            // The trim level is handed to the helper unchanged as its mode.
            baseHelper.setMode(level);
        }
    }

    protected void requestPermission() {

    }

    public void showBusyLayer() {
        runOnUiThread(() -> {
            if (busyPb != null && busyPb.getVisibility() == View.GONE) {
                busyPb.setVisibility(View.VISIBLE);
            }
        });
    }
}
