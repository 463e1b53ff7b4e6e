/*
 * Manages the editing menu for one selected cell of a collage, and prepares the intent that hands
 * that cell's image to another editor activity. attachTarget runs each time a cell is selected. It
 * rebuilds the menu for an image cell or for an empty cell, unless a swap is waiting, in which
 * case it swaps the two cells instead. onMenuClick hides the panel before acting, and it arms the
 * swap that the next attachTarget call carries out.
 */
package com.velsavex.corephoto.editor.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.RectF;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.GlRectOverlay;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;

public class PartHelper extends ActivityLaunchHelper {
    /**
     * Holds the getFrameStyle value of the last selected cell. It is used as the first argument to
     * swapOverlays and to name the cache output file.
     */
    private int editIndex;
    /**
     * Set once the swap entry's hide animation ends. While it is true, the next GlRectOverlay
     * selection is swapped with the current one instead of being edited. onBackPressed clears it.
     */
    private boolean swapPending;

    public PartHelper(BaseEditorActivity activity, PhotoEditorHelper toolBar, BaseEditorGLSurfaceView operator) {
        super(activity, toolBar, operator);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        // The view must be a BaseCollageGLSV, or this cast throws ClassCastException.
        RectF rectF = ((BaseCollageGLSV) view).getViewPort();
        Logger.log("PartHelper", "addEditParams() rectF:" + rectF);
        if (rectF != null) {
            float width = view.getWidth();
            float height = view.getHeight();
            float vir = rectF.width();
            float vih = rectF.height();
        }
        // The editor receives a one-element path array holding the target's label. It writes its
        // result to a hidden file in the cache directory named after editIndex; for example,
        // editIndex 3 gives ".3.jpg".
        intent.putExtra("INTENT_PATHS", new String[]{operationTarget.getLabel()});
        File outputFile = new File(activity.getCacheDir(), "." + editIndex + ".jpg");
        intent.putExtra("INTENT_OUT_PATH", outputFile.getAbsolutePath());
    }

    /**
     * The int passed in is used as the frame color of the current cell, so operationTarget must be
     * a GlRectOverlay. requestRender redraws the surface with the new color.
     */
    @Override
    public void onColorChanged(int size) {
        ((GlRectOverlay) operationTarget).setFrameColor(size);
        view.requestRender();
    }

    @Override
    public void attachTarget(Overlay operation) {
        if (operation instanceof GlRectOverlay) {
            GlRectOverlay newOverlay = (GlRectOverlay) operation;

            int index = newOverlay.getFrameStyle();
            // a pending swap is completed by the next selected part
            if (swapPending) {
                // This swaps the previously edited cell with the newly selected one, then moves
                // editIndex to the new cell. It returns early, so operationTarget and the menu
                // stay unchanged and the panel is not rebound.
                view.swapOverlays(editIndex, index);
                view.requestRender();
                editIndex = index;

                swapPending = false;
                return;
            }

            // A normal selection makes the overlay the target and clears both the highlighted
            // state and the current index.
            operationTarget = newOverlay;
            setState(-1);
            setCurrentIndex(-1);
            editIndex = index;

            // the menu already matches the kind of part
            if ((newOverlay.hasImage() && menuState == 1) ||
                    (!newOverlay.hasImage() && menuState == 2 && items.size() > 0)) {
                return;
            }

            // Reaching here means the cell kind changed, or an empty cell's menu was never filled,
            // so the items are rebuilt from scratch.
            items.clear();

            if (((GlRectOverlay) operationTarget).hasImage()) {
                items.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 204));
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));
                // While loading is true, the change-photo and tilt entries are left out of the
                // image menu.
                if(!loading) items.add(new LabeledItem(activity.getString(R.string.editor_collage_change), "menus/part_gallery.png", 203));
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_swap), "menus/menu_swap.png", 201));
                items.add(new LabeledItem(activity.getString(R.string.editor_action_rright), "menus/menu_rotate_right.png", 209));
                if(!loading) items.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 210));
                // Only devices that BaseApp reports as having large memory get the extra menuItems
                // appended.
                if (BaseApp.isLargeMem(activity)) {
                    items.addAll(menuItems);
                }
                // menuState records which menu is shown: 1 for an image cell and 2 for an empty
                // cell. The early-return check above compares against it.
                menuState = 1;
            } else {
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_bgcolor), "menus/menu_color.png", 206));
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_camera), "menus/part_camera.png", 205));
                items.add(new LabeledItem(activity.getString(R.string.editor_collage_gallery), "menus/part_gallery.png", 202));
                menuState = 2;
            }

            // The rebuilt item list is rebound here. The early returns above skip this step.
            bindToParent();
        } else {
            operationTarget = null;
        }
    }

    @Override
    public void onMenuClick(int position) {
        if (position >= items.size()) {
            return;
        }

        SizedItem sizedItem = (SizedItem) items.get(position);
        int menuId = sizedItem.getMenuId();
        AnimatorListenerAdapter listener = null;
        // Each of ids 206, 202, 203 and 201 gets a listener that runs after hidePanel finishes its
        // animation. Any other id falls through to super.onMenuClick. Ids 202 and 203 share one
        // listener that opens the gallery picker.
        switch (menuId) {
            case 206:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int color = ((GlRectOverlay) operationTarget).getFrameColor();

                        // The color palette opens seeded with the cell's current frame color.
                        toggleColorPalette(206, color);
                    }
                };
                break;
            case 202:
            case 203:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openPhotoSelector(BaseEditorActivity.GALLERY_PIC_REQUEST);
                    }
                };
                break;
            case 201:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The swap waits for the user to select a second cell, and attachTarget
                        // then completes it.
                        swapPending = true;
                        showToast(activity.getString(R.string.str_select_to_swap));
                    }
                };
                break;
        }

        if (listener != null) {
            hidePanel(listener);
        } else {
            super.onMenuClick(position);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving the helper cancels any swap that is waiting for a second cell.
        swapPending = false;
        return super.onBackPressed();
    }
}
