/*
 * Controls the menu of one collage cell that is a FitTransformFilter, and the list depends on
 * whether the cell holds an image. A cell with an image gets effect, flips, change photo, swap,
 * rotate and tilt, plus the shared menuItems on large-memory devices. An empty cell gets
 * background color, camera and gallery. Swapping takes two steps: the swap entry sets swapPending,
 * and the next attachTarget swaps the stored overlayId with the newly selected cell instead of
 * retargeting. Ids not handled here go to ActivityLaunchHelper.
 */
package com.velsavex.corephoto.editor.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.RectF;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.FitTransformFilter;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;

/**
 * Part controller
 */
public class PartOverlayHelper extends ActivityLaunchHelper {
	/**
	 * Id of the cell attached last, taken from getOrientation. It also names the output file for
	 * launched activities.
	 */
	private int overlayId;

	/**
	 * True from the swap menu tap until the next cell selection. The swap or a back press clears
	 * it.
	 */
	private boolean swapPending;

	public PartOverlayHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView view) {
		super(activity, parentHelper, view);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        RectF rect = ((BaseCollageGLSV) view).getViewPort();
        if (rect != null) {
            int w = view.getWidth();
            int h = view.getHeight();

            int imageWidth = (int) rect.right;
            int imageHeight = (int) rect.bottom;
        }

        // The launched activity gets the cell's label as its input path. It writes to a JPEG in
        // the cache directory named after overlayId, for example .3.jpg for id 3.
        intent.putExtra("INTENT_PATHS", new String[] { operationTarget.getLabel() });

        intent.putExtra("INTENT_OUT_PATH", new File(activity.getCacheDir(), "." + overlayId + ".jpg").getAbsolutePath());
    }

	/**
	 * The palette value is applied as the cell's background color.
	 */
	@Override
	public void onColorChanged(int position) {
		((FitTransformFilter)operationTarget).setBackgroundColor(position);
		view.requestRender();
	}

	@Override
	public void attachTarget(Overlay overlay) {
		if (overlay instanceof FitTransformFilter) {
            FitTransformFilter partOverlay = (FitTransformFilter) overlay;
			int oid = partOverlay.getOrientation();
			if (swapPending) {
				// the second selected part completes the pending swap
				view.swapOverlays(overlayId, oid);
				view.requestRender();
				// operationTarget stays on the first cell, while overlayId moves to the second, so
				// a further swap starts from the second cell.
				overlayId = oid;
				swapPending = false;
			} else {
				Logger.log("PartHelper", "showMenu() selectedOverlay:" + operationTarget + " partDOverlay:" + partOverlay);
				operationTarget = partOverlay;
				setState(-1);
				setCurrentIndex(-1);
				overlayId = oid;
				Logger.log("PartHelper", "showMenu() menus.size:" + items.size());
				// && binds tighter than ||. So the list is kept when an image cell already shows
				// the image menu (state 1), or when an empty cell shows the empty menu (state 2)
				// and that list has entries.
				if (partOverlay.hasImage() && menuState == 1 || !partOverlay.hasImage() && menuState == 2 && items.size() > 0) {
					return;
				}
				items.clear();
				if (((FitTransformFilter)operationTarget).hasImage()) {
					items.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png",
							204));
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));

                    // Change photo and tilt are left out while loading.
                    if (!loading) {
                        items.add(new LabeledItem(activity.getString(R.string.editor_collage_change), "menus/part_gallery.png", 203));
					}
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_swap), "menus/menu_swap.png", 201));
					items.add(new LabeledItem(activity.getString(R.string.editor_action_rright), "menus/menu_rotate_right.png", 209));

                    if (!loading) {
                        items.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 210));
                    }

					if (BaseApp.isLargeMem(activity)) {
						items.addAll(menuItems);
					}
					menuState = 1;
				} else {
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_bgcolor), "menus/menu_color.png", 206));
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_camera), "menus/part_camera.png", 205));
					items.add(new LabeledItem(activity.getString(R.string.editor_collage_gallery), "menus/part_gallery.png", 202));
					menuState = 2;
				}

				bindToParent();
			}
		} else {
			operationTarget = null;
		}
	}

    @Override
    public void onMenuClick(int position) {
        Logger.log("PartHelper", "onMenuClick() position:" + position + " menu.size:" + items.size());
        if (position >= items.size()) {
            return;
        }
        final SizedItem item = (SizedItem) items.get(position);
        int id = item.getMenuId();
        switch (id) {
            case 206: {
                // The color is read now, before the panel hides, and passed into the palette.
                final int backgroundColor = ((FitTransformFilter) operationTarget).getBackgroundColor();
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleColorPalette(206, backgroundColor);
                    }
                };
                hidePanel(listener);
                return;
            }
            case 201: {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        swapPending = true;
                        showToast(activity.getString(R.string.str_select_to_swap));
                    }
                };
                hidePanel(listener);
                return;
            }
            // Filling an empty cell and changing a cell's photo both open the gallery picker under
            // GALLERY_PIC_REQUEST.
            case 202:
            case 203: {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openPhotoSelector(BaseEditorActivity.GALLERY_PIC_REQUEST);
                    }
                };
                hidePanel(listener);
                return;
            }
            default:
                super.onMenuClick(position);
        }
	}

	@Override
	public boolean onBackPressed() {
		// Cancels a pending swap. super then resets menuState, so the next attach rebuilds the
		// menu.
		swapPending = false;
		return super.onBackPressed();
	}
}
