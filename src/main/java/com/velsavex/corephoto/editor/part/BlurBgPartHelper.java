/*
 * Extends the pattern background editor with a blurred-background menu entry (id 101) placed
 * first. Opening it lists the view's blur background sources with a gallery entry in front, or
 * goes straight to the photo picker when there are none. Tapping the gallery entry also opens the
 * picker. randomize and loadMenuNames pick a random blur source as selectedItem, and a texture
 * given to setTextOp serves as the fallback.
 */
package com.velsavex.corephoto.editor.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgImage;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

import java.util.List;

public class BlurBgPartHelper extends PatternEditor {
	private List<BlendSource> blurBgOps;
	/**
	 * Fallback selection for randomize when the view has no blur sources. It stays null until
	 * setTextOp runs.
	 */
	private BlurBgImage textOp;
    /**
     * Set once loadMenuNames has picked a blur source, so later calls keep the current selection.
     */
    private boolean blurApplied;
    private SizedItem galleryItem;

    public BlurBgPartHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView view) {
		super(activity, parentHelper, view);
        galleryItem = new LabeledItem(activity.getString(R.string.editor_collage_gallery), "menus/menu_add_photo.png", 102);
    }

    @Override
	public void onButtonClick(int position) {
        // The gallery entry is a LabeledItem, so a tap on any LabeledItem in range opens the
        // picker after the panel hides. Other entries go to PatternEditor.
        if (!(position < 0 || position >= getItems().size()) && getItems().get(position) instanceof LabeledItem) {
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    openPhotoSelector(BaseEditorActivity.GALLERY_BG_PIC_REQUEST);
                }
            };
            hidePanel(listener);
            return;
        }
		super.onButtonClick(position);
	}

    @Override
	public void onMenuClick(int position) {
		if (position < items.size()) {
			SizedItem item = (SizedItem) items.get(position);
			int id = item.getMenuId();
			if (id == 101) {
				AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						blurBgOps = ((BaseCollageGLSV) view).getBlurBgOps();
						if (blurBgOps.size() > 0) {
                            if (!loading) {
                                // While loading, the list is shown without the gallery entry.
                                blurBgOps.add(0, galleryItem);
                            }
							setItems(101, blurBgOps);
						} else {
							openPhotoSelector(BaseEditorActivity.GALLERY_BG_PIC_REQUEST);
						}
					}
				};
				hidePanel(listener);
				return;
			} else {
				super.onMenuClick(position);
			}
		}
	}

	@Override
	protected void ensureItems() {
        super.ensureItems();

        if (items != null) {
            LabeledItem bgItem = new LabeledItem(null, "menus/menu_bg_blur.png", 101);
            items.add(0, bgItem);
        }
    }

	public void setTextOp(String path) {
		textOp = new BlurBgImage("");
		textOp.setTexturePath(path);
		selectedItem = textOp;
	}

	@Override
	public void randomize() {
        // one time in four a blurred background is picked instead of a pattern
        boolean showBlur = ((int) (Math.random() * 4)) == 0;
        if (!showBlur) {
            super.randomize();
            return;
        }

        // The index is count times a value in [0,1), truncated, so it always falls in 0 to
        // count-1. With 5 sources, 0.99 gives index 4.
        blurBgOps = ((BaseCollageGLSV) view).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0) {
            selectedItem = blurBgOps.get((int) (count * Math.random()));
        } else {
            if (textOp != null) {
                selectedItem = textOp;
            }
        }

        // Listeners are notified even when there is no source and no textOp, so the selection did
        // not change.
        notifyChanged();
	}

    public void loadMenuNames() {
        blurBgOps = ((BaseCollageGLSV) view).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0) {
            if (!blurApplied) {
                selectedItem = blurBgOps.get((int) (count * Math.random()));
                blurApplied = true;
            }
        }
    }
}
