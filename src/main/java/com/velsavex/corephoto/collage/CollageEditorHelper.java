/*
 * Collage variant of the photo editor. After loading it refreshes the secondary helper, passes
 * overlay names to a BaseCollageGLSV surface and changes the toolbar buttons. secondaryHelper is
 * cast both to BlurBgPartHelper and to PatternEditor, so it must be both.
 */
package com.velsavex.corephoto.collage;

import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.editor.part.ActivityLaunchHelper;
import com.velsavex.corephoto.editor.part.BlurBgPartHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.gl.BaseCollageGLSV;

public class CollageEditorHelper extends PhotoEditorHelper {
    protected ActivityLaunchHelper collageMenu;

    public CollageEditorHelper(BaseEditorActivity activity, View contentView, EditorCallback callback) {
        super(activity, contentView, callback);
    }

    public CollageEditorHelper(BaseEditorActivity activity) {
        this(activity, activity.findViewById(R.id.root_rl), null);
    }

    public boolean goBack() {
        // Always reports that nothing was handled.
        return false;
    }


    @Override
    public void onLoadFinished(boolean success) {
        super.onLoadFinished(success);
        if (secondaryHelper != null) {
            ((BlurBgPartHelper) secondaryHelper).loadMenuNames();
            ((PatternEditor) secondaryHelper).notifyChanged();
        }
    }

    public void setImagePaths(String[] menuNames) {
        ((BaseCollageGLSV) surfaceView).setOverlayNames(menuNames);
    }

    public void onImageSelected(String name) {
        if (secondaryHelper != null) {
            ((BlurBgPartHelper) secondaryHelper).setTextOp(name);
        }
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        final View btAdd = contentView.findViewById(R.id.action_add);
        final View btRandom = contentView.findViewById(R.id.action_random);
        // Both buttons are null-checked, so layouts without them still work: add is shown, random
        // is hidden.
        if (btAdd != null) {
            btAdd.setVisibility(View.VISIBLE);
        }
        if (btRandom != null) {
            btRandom.setVisibility(View.GONE);
        }

    }


}
