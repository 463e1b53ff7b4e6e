/*
 * Photo-editing screen built on the shared editor/camera base. It loads the editor layout, needs
 * only storage permission, and plugs a PhotoEditorHelper in as the base helper. Results from the
 * camera, gallery, crop and tilt sub-screens return through onActivityResult and go to the helper;
 * codes it does not handle fall through to the base class. Back first pops pushed fragments such
 * as the sticker picker, and then defers to the helper, which can lead to a quit-without-saving
 * confirmation.
 */
package com.velsavex.corephoto.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.base.util.ToastHelper;

public class BaseEditorActivity extends BaseEditorAndCameraActivity {
    /**
     * Request codes for sub-screens started from the editor; all of them differ from 1, the code
     * the base class treats as its finish-chain request.
     */
    public final static int CAMERA_PIC_REQUEST = 1001;
    public final static int GALLERY_PIC_REQUEST = 1002;
    public final static int GALLERY_PIC_MULTIPLE_REQUEST = 1003;
    public final static int CROP_PIC_REQUEST = 1004;
    public final static int GALLERY_BG_PIC_REQUEST = 1005;
    public final static int TILT_PIC_REQUEST = 1006;
    protected PhotoEditorHelper helper;

    @Override
    protected void initHelper() {
        // Also stored in baseHelper so the base class forwards lifecycle, memory and toolbar
        // events to it.
        helper = new PhotoEditorHelper(this);
        baseHelper = helper;
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_editor_photo);
    }

    @Override
    protected boolean isPermissionGranted() {
        return PermissionUtils.hasStoragePermission(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled results are dropped here, including results for codes that only the base class
        // would handle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PIC_REQUEST: {
                    // data must be non-null for this case; the new image path arrives under
                    // INTENT_OUT_PATH.
                    String path = data.getStringExtra("INTENT_OUT_PATH");
                    helper.replaceImagePath(path);
                    break;
                }
                case GALLERY_PIC_REQUEST: {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    // Exactly one path is accepted. A missing array, or a count of 0 or 2 or more,
                    // shows an error toast and keeps the current image.
                    if (paths == null || paths.length != 1) {
                        ToastHelper.showToast(this,"Error: Uri is empty, Please email us to fix it");
                    } else {
                        helper.replaceImagePath(paths[0]);
                    }
                    break;
                }
                case CROP_PIC_REQUEST: {
                    // No extras are read for crop or tilt; the helper callbacks take no arguments.
                    helper.onCropResult();
                    break;
                }
                case TILT_PIC_REQUEST: {
                    helper.onTiltResult();
                    break;
                }
                default:
                    // This branch also receives the multiple-gallery and background-gallery codes,
                    // which are not handled in this class.
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onBackPressed() {
        // Pushed fragments close first, one per press, before the editor itself is considered.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (helper != null) {
                // When closeCurrentHelper returns true, a confirmation dialog is shown; when it
                // returns false, the press ends here and the activity stays open.
                if (helper.closeCurrentHelper()) {
                    // arg1 carries the dialog button that was pressed
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            switch (message.arg1) {
                                case DialogInterface.BUTTON_POSITIVE: {
                                    // Only the positive button finishes the activity; the negative
                                    // button does nothing here.
                                    finish();
                                    break;
                                }
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    AppAlertDialog appAlertDialog = new AppAlertDialog(this, R.string.title_warning,
                            R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, Message.obtain(handler));
                    appAlertDialog.show();
                }
            } else {
                // With no helper, for example while storage permission is still missing, the
                // normal back handling applies.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the editor
        // layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // DPAD_CENTER refreshes the overlays and consumes the key only when a helper
                // exists; otherwise control falls out of the switch to the default handling.
                if (helper != null) {
                    helper.refreshOverlays();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void requestPermission() {
        PermissionUtils.requestStoragePermission(this, true);
    }
}
