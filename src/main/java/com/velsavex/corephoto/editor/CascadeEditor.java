/*
 * Edits a square layout that repeats the photo as a cascade over a blurred background, with a
 * slider that sets the cascade count. The menu's cascade entry (id 4) opens a value panel seeded
 * from the surface's current count, and onRangeChanged converts slider positions back into counts,
 * redrawing only when the count changes. A BlurBackgroundPart serves as the secondary helper and
 * is kept in step with the first image path on setup, when a path is replaced and after a crop.
 * Random operations may randomize its pattern before the shared random steps run.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.part.custombg.BlurBackgroundPart;
import com.velsavex.corephoto.render.SquareEditorGLSV;

import java.io.File;
import java.util.ArrayList;

public class CascadeEditor extends PhotoEditorHelper {

    public CascadeEditor(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void addMenuItems() {
        // The list is built only once, and later calls keep it. The third argument of each item is
        // the menu id that onMenuClick and the superclass dispatch on.
        if (menuItems == null) {
            menuItems = new ArrayList();
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_bg), "menus/menu_bg.png", 8));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_cascade), "menus/menu_cascade.png", 4));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_frame), "menus/menu_frame.png", 2));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 14));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_crop), "menus/menu_crop.png", 12));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_reso), "menus/menu_reso.png", 3));
        }
    }

    @Override
    public void onCropResult() {
        // The cropped image is written to the cache directory.
        File file = new File(activity.getCacheDir(), ".crop.jpg");
        if(file.exists()) {
            String s = file.getAbsolutePath();
            // The first image path, the surface overlay and the background part all switch to the
            // cropped file.
            imagePaths.set(0, s);
            ((BaseEditorGLSurfaceView) surfaceView).setOverlayImagePath(s);
            ((BlurBackgroundPart) secondaryHelper).setCustomText(file.getAbsolutePath());
        }
    }

    @Override
    public void replaceImagePath(String path) {
        super.replaceImagePath(path);
        // Skipped when the path or the background part is null; the superclass still receives the
        // path either way.
        if(path != null && secondaryHelper != null){
            ((BlurBackgroundPart) secondaryHelper).setCustomText(path);
        }
    }

    @Override
    public void onLoadFinished(boolean isShowing) {
        // The pattern is notified and the operation applied only after the superclass has finished
        // its load handling.
        super.onLoadFinished(isShowing);
        ((PatternEditor) this.secondaryHelper).notifyChanged();
        this.applyOperation();
    }

    @Override
    public void onRangeChanged(float percentage) {
        // Maps 0..1 to a cascade count of 1..11.
        int size = (int) (percentage * 10) + 1;
        // For example, 0.55 gives (int) 5.5 + 1 = 6. Rendering is requested only when the count
        // actually changes, so slider moves within one step do not redraw.
        if (size != ((SquareEditorGLSV) surfaceView).getCascadeCount()) {
            ((SquareEditorGLSV) surfaceView).setCascadeCount(size);
            surfaceView.requestRender();
        }
    }

    @Override
    public void onMenuClick(int index) {
        // Out-of-range indices are ignored, and every id except 4 goes to the shared menu
        // handling.
        if (index >= menuItems.size()) return;
        if (((SizedItem) menuItems.get(index)).getMenuId() != 4) {
            super.onMenuClick(index);
        } else {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    int current = ((SquareEditorGLSV) surfaceView).getCascadeCount();
                    // The inverse of onRangeChanged: a count of 6 seeds the slider at 0.5, which
                    // maps back to 6.
                    toggleOperationPanel(4, R.string.editor_common_value, (current - 1)*1.f / 10);
                }
            });
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new SquareEditorGLSV(this.activity, this, this.trace);
    }

    @Override
    protected void initHelper() {
        // The blurred background starts from the same image as the foreground.
        super.initHelper();
        ((BlurBackgroundPart) this.secondaryHelper).setCustomText(imagePaths.get(0));
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        this.rootView.findViewById(R.id.action_change).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.action_random).setVisibility(View.GONE);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Replaces the value set that the superclass loaded with the square-editor set.
        this.randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_SQUARE_EDITOR);
    }

    @Override
    public void applyRandomOps() {
        // The open panel is closed before randomizing. Op "11" randomizes the background pattern,
        // and the shared random steps run afterwards.
        hideCurrentPanel();
        if (this.randomOps != null) {
            for (String op : this.randomOps) {
                if ("11".equals(op))
                    ((PatternEditor) this.secondaryHelper).randomize();
            }
        }
        super.applyRandomOps();
    }

    @Override
    protected void createSecondaryHelper() {
        // Receives the current surface view, so it has to be created after createSurfaceView.
        this.secondaryHelper = new BlurBackgroundPart((BaseEditorActivity) this.activity, this, (BaseEditorGLSurfaceView) this.surfaceView);
    }

}
