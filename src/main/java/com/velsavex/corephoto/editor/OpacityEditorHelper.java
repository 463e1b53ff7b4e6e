/*
 * Adapts the background editor into an opacity editor. It adds an opacity menu entry that opens a
 * slider, drives a blur GL view whose blur distance is half the slider value, and uses an effect
 * menu as the overlay helper.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.collage.BackgroundEditorHelper;
import com.velsavex.corephoto.editor.menu.mirror.EffectMenuHelper;
import com.velsavex.corephoto.render.BlurEditorGLSV;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

public class OpacityEditorHelper extends BackgroundEditorHelper {

    public OpacityEditorHelper(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void addMenuItems() {
        super.addMenuItems();

        // The base entry at index 5 is removed first; the opacity entry then goes in at 1 and
        // moves the later entries down. This needs the base list to hold at least six items.
        menuItems.remove(5);
        menuItems.add(1, new LabeledItem(activity.getString(R.string.editor_common_opacity), "menus/menu_blur.png", 1001));

    }

    @Override
    public void onRangeChanged(float progress) {
        ((BlurEditorGLSV) surfaceView).setBlurDis(progress * 0.5f);
        surfaceView.requestRender();
    }

    @Override
    public void onMenuClick(int position) {
        if (position >= menuItems.size()) {
            return;
        }
        int selectedMenuId = ((SizedItem) menuItems.get(position)).getMenuId();

        if (selectedMenuId == 1001) {
            AnimatorListenerAdapter al = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    float progress = ((BlurEditorGLSV) surfaceView).getBlurDis();
                    // Divides by 0.5 to turn the stored distance back into a slider value, so 0.5
                    // reopens the slider at 1.0.
                    toggleOperationPanel(1001, R.string.editor_common_opacity, progress * 1.0f / 0.5f);
                }
            };
            hidePanel(al);

        } else {
            super.onMenuClick(position);
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new BlurEditorGLSV(activity, this, trace);

    }

    @Override
    protected void createOverlayHelper() {
        // One EffectMenuHelper serves as both the collage menu and the overlay helper.
        collageMenu = new EffectMenuHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        overlayHelper = collageMenu;
    }
}
