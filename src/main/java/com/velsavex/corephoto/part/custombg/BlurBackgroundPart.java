/*
 * Extends the pattern editor with one extra choice: a blurred custom background built in prepare.
 * A leading menu entry, 601, selects that background and opens a slider for the view's split
 * value. The end of each slider drag reselects the background and notifies listeners. randomize
 * picks the custom background in some calls and defers to the parent otherwise.
 */
package com.velsavex.corephoto.part.custombg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgImage;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

public class BlurBackgroundPart extends PatternEditor {
    /**
     * Created in prepare with an empty texture path, so it is null before prepare runs.
     */
    private BlurBgImage customShape;

    public BlurBackgroundPart(BaseEditorActivity activity, PhotoEditorHelper toolBar, BaseEditorGLSurfaceView operator) {
        super(activity, toolBar, operator);
    }

    @Override
    public void onRangeEnd(float value) {
        view.setSplitV(value);

        // Finishing a slider drag always reselects the custom background and calls notifyChanged,
        // even when it was already selected.
        selectedItem = customShape;
        notifyChanged();
    }

    /**
     * Relies on prepare having run, since customShape is null until then. The path becomes the
     * texture of the blurred background.
     */
    public void setCustomText(String path){
        customShape.setTexturePath(path);
    }

    @Override
    public void onMenuClick(int position) {
        // confirm runs before the bounds check, as in the other pattern parts.
        confirm();

        if (position >= items.size()) {
            return;
        }

        SizedItem sizedItem = (SizedItem) items.get(position);
        int menuId = sizedItem.getMenuId();
        if (menuId == 601) {
            // notifyChanged runs only when the selection actually changes, so the panel is not
            // notified twice for the same item.
            if(selectedItem != customShape) {
                selectedItem = customShape;
                notifyChanged();
            }
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toggleOperationPanel(601, R.string.editor_common_value, view.getSplitV());
                }
            });
        } else {
            super.onMenuClick(position);
        }
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Each preparation makes a new custom background with an empty path and selects it, with
        // no highlighted entry.
        selectedItem = customShape = new BlurBgImage("");
        setState(-1);
    }

    @Override
    protected void ensureItems() {
        super.ensureItems();
        if (items != null) {
            LabeledItem sizedItem = new LabeledItem(null, "menus/menu_bg_blur.png", 601);
            // Entry 601 goes ahead of the parent's items, and only when the parent has created the
            // list.
            items.add(0, sizedItem);
        }
    }

    @Override
    public void randomize() {
        // one in five picks the blurred custom background
        if(Math.random()<0.2){
            selectedItem = customShape;
            setState(-1);
            notifyChanged();

        }else {
            super.randomize();
        }
    }
}
