/*
 * Collage editor screen driven by CollageEditor. Successful picker results feed the helper: a
 * multi-pick sets the image paths, an edited or tilted image becomes the background through
 * setBackgroundPath, and a single background pick goes to onImageSelected. A back press pops
 * fragments first, then lets the helper close a tool, then either leaves directly when goBack
 * allows it or asks first with a quit-without-saving dialog.
 */
package com.velsavex.corephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.collage.CollageEditor;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.base.util.ToastHelper;

public class CollageSEditorActivity extends BaseEditorActivity {
    public static final int EDIT_PIC_REQUEST = 2001;

    /**
     * Public so that code holding this activity can hide the helper's view modal.
     */
    public void dismissViewModal(){
        helper.hideViewModal();
    }

    @Override
    protected void initHelper() {
        helper = new CollageEditor(this);
        baseHelper = helper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results stop here and never reach the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode==GALLERY_PIC_MULTIPLE_REQUEST){
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                ((CollageEditor)helper).setImagePaths(paths);
            }
            else if (requestCode == EDIT_PIC_REQUEST || requestCode == TILT_PIC_REQUEST) {
                // In this screen an edit result sets the background rather than replacing a single
                // image.
                String path = data.getStringExtra("INTENT_OUT_PATH");
                ((CollageEditor)helper).setBackgroundPath(path);
            } else if (requestCode == GALLERY_BG_PIC_REQUEST) {
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                // Anything other than exactly one path shows a toast and leaves the editor
                // unchanged.
                if (paths == null || paths.length!=1) {
                    ToastHelper.show(this,"Error: Uri is empty, Please email us to fix it");
                    return;
                }
                ((CollageEditor)helper).onImageSelected(paths[0]);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (helper.closeCurrentHelper()) {
            CollageEditor basicEditorHelper = (CollageEditor)helper;
            // When goBack allows it, the activity finishes without a prompt.
            if (basicEditorHelper.goBack()){
                finish();
                return;
            }

            // The dialog returns the pressed button in arg1; only the positive button closes the
            // screen.
            Message message = Message.obtain(new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    int val = msg.arg1;
                    if (val == DialogInterface.BUTTON_POSITIVE) {
                        finish(); // close this activity
                    }
                }
            });
            AppAlertDialog appAlertDialog = new AppAlertDialog(this,
                    R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, message);
            appAlertDialog.show();
        }
    }
}
