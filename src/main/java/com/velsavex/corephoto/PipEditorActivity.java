/*
 * Editor screen on BaseEditorActivity that uses a PipEditorMenu helper and routes gallery picks to
 * it. Request 3001 sets the foreground image, 3002 the background image, and the inherited
 * GALLERY_PIC_REQUEST sets both from one pick. A pick is used only when the result is OK, data is
 * present and exactly one path comes back. Other request codes go to the base class.
 */
package com.velsavex.corephoto;

import android.app.Activity;
import android.content.Intent;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.PipEditorMenu;

public class PipEditorActivity extends BaseEditorActivity {
    public static final int GALLERY_FG_PIC_REQUEST = 3001;
    public static final int GALLERY_BG_PIC_REQUEST = 3002;

    @Override
    protected void initHelper() {
        helper = new PipEditorMenu(this);
        baseHelper = helper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of these two codes returns early, so it never reaches the base class whatever the
        // result.
        if (requestCode == GALLERY_FG_PIC_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    String imagePath;

                    if (paths != null && paths.length == 1) {
                        imagePath = paths[0];
                        ((PipEditorMenu) helper).setFgImage(imagePath);
                    }
                }
            }

            return;
        }

        if (requestCode == GALLERY_BG_PIC_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    String bgImagePath;

                    if (paths != null && paths.length == 1) {
                        bgImagePath = paths[0];
                        ((PipEditorMenu) helper).setBgImage(bgImagePath);
                    }
                }
            }

            return;
        }

        switch (requestCode) {
            // Every branch of this case breaks, so a gallery result never falls through to the
            // base class.
            case GALLERY_PIC_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        break;
                    }

                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    String imagePath;

                    if (paths == null || paths.length != 1) {
                        break;
                    }

                    imagePath = paths[0];

                    ((PipEditorMenu) helper).setBgImage(imagePath);
                    ((PipEditorMenu) helper).setFgImage(imagePath);

                    break;

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    break;

                } else {
                    break;
                }

            default:
                super.onActivityResult(requestCode, resultCode, data);

                break;
        }
    }
}
