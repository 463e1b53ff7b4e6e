/*
 * Background collage editor screen using BackgroundEditorHelper; successful picker and edit
 * results go to the helper, and other request codes go to the base editor. A multi-pick becomes
 * the image paths, an edited image replaces the current path, and a background pick must be a
 * single path.
 */
package com.velsavex.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.collage.BackgroundEditorHelper;
import com.aldalio.module.base.util.ToastHelper;

public class CollageFEditorActivity extends BaseEditorActivity{
    public static final int EDIT_PIC_REQUEST = 2001;

    @Override
    protected void initHelper() {
        helper = new BackgroundEditorHelper(this);
        baseHelper = helper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored and are not passed to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode==GALLERY_PIC_MULTIPLE_REQUEST){
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                ((BackgroundEditorHelper)helper).setImagePaths(paths);
            }
            else if (requestCode == EDIT_PIC_REQUEST || requestCode == TILT_PIC_REQUEST) {
                String path = data.getStringExtra("INTENT_OUT_PATH");
                // This branch uses the base helper method, so unlike the other branches it needs
                // no cast.
                helper.replaceImagePath(path);
            } else if (requestCode == GALLERY_BG_PIC_REQUEST) {
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                // Exactly one path is required; otherwise a toast is shown and nothing changes.
                if (paths == null || paths.length!=1) {
                    ToastHelper.show(this,"Error: Uri is empty, Please email us to fix it");
                    return;
                }
                ((BackgroundEditorHelper)helper).onImageSelected(paths[0]);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
