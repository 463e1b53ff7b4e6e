/*
 * Extends the pattern editor with two leading menu entries. Entry 601 opens a slider that sets the
 * view's split value, and entry 602 clears the chosen pattern. Slider moves update the split value
 * live, and the final value is handed to the view's blur-split setter.
 */
package com.velsavex.corephoto.part.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.ShapeEditorGLSV;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

public class BackgroundPart extends PatternEditor {

    public BackgroundPart(BaseEditorActivity activity, PhotoEditorHelper toolBar, BaseEditorGLSurfaceView operator) {
        super(activity, toolBar, operator);
    }

    /**
     * The view must be a ShapeEditorGLSV, or this cast throws ClassCastException.
     */
    @Override
    public void onRangeEnd(float value) {
        ((ShapeEditorGLSV)view).setBlurSplitV(value);
    }

    @Override
    public void onRangeChanged(float value) {
        // The split value is set and the view redrawn on every slider change.
        view.setSplitV(value);
        view.requestRender();
    }

    @Override
    public void onMenuClick(int position) {
        // confirm runs before the bounds check, so even an out-of-range position commits the
        // current edit.
        confirm();

        if (position >= items.size()) {
            return;
        }

        SizedItem sizedItem = (SizedItem) items.get(position);
        int menuId = sizedItem.getMenuId();
        switch (menuId) {
            case 601:
                // The slider panel opens only after the menu has hidden, and it starts from the
                // view's current split value.
                hidePanel(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleOperationPanel(601, R.string.editor_common_value, view.getSplitV());
                    }
                });
                break;
            case 602:
                // clear the pattern selection
                selectedItem = null;
                setState(-1);
                setCurrentIndex(-1);

                notifyChanged();
                break;
            default:
                super.onMenuClick(position);
                break;
        }
    }

    /**
     * Each preparation starts with no pattern chosen and no highlighted entry.
     */
    @Override
    protected void prepare() {
        super.prepare();
        selectedItem = null;
        setState(-1);
    }

    @Override
    protected void ensureItems() {
        super.ensureItems();
        if (items != null) {
            LabeledItem sizedItem = new LabeledItem(null, "menus/menu_bg_adjust.png", 601);
            // Entry 601 is inserted at index 0 and then entry 602 at index 1, so both come ahead
            // of the parent's items in that order. Nothing is inserted when the parent leaves
            // items null.
            items.add(0, sizedItem);
            sizedItem = new LabeledItem(null, "menus/menu_bg_blur.png", 602);
            items.add(1, sizedItem);
        }
    }
}
