/*
 * Edit menu for an attached overlay part: horizontal and vertical mirroring, plus an opacity
 * slider that drives the part's scale. attachTarget confirms any pending edit and clears the
 * selection. onMenuClick confirms again before each action: flips are applied and rendered at
 * once, and the opacity entry opens a slider after the menu animation, whose changes arrive in
 * onRangeChanged. Every action needs operationTarget to be set.
 */
package com.velsavex.corephoto.paint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.camera.paint.overlay.OverlayOpsHelper;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;

import java.util.ArrayList;

public class BeautyPart extends OverlayOpsHelper {

    public BeautyPart(BaseEditorActivity activity, PhotoEditorHelper helper, BaseEditorGLSurfaceView view) {
        super(activity, helper, view);
    }

    @Override
    public void attachTarget(Overlay overlay) {
        confirm();

        super.attachTarget(overlay);

        setCurrentIndex(-1);
    }

    @Override
    public void onRangeChanged(float value) {
        if (operationTarget != null) {
            // Maps the slider's 0..1 to a scale of 0.3..1, so 0 gives 0.3, 0.5 gives 0.65 and 1
            // gives 1; the part never drops below 0.3.
            float scale = 0.3f + value * 0.7f;
            operationTarget.setScale(scale);
            view.requestRender();
        }
    }

    @Override
    public void onMenuClick(int position) {
        if (position >= items.size()) {
            return;
        }

        // Taps are ignored until a part is attached and a view exists.
        if (operationTarget != null && view != null) {
            SizedItem impl = (SizedItem) items.get(position);
            // Confirms the previous edit before starting a new one.
            confirm();
            // The item size is the command id registered in ensureItems: 207 and 208 mirror the
            // part, and 209 opens the slider.
            switch (impl.getMenuId()) {
                case 207:
                    if (operationTarget != null) {
                        operationTarget.flipHorizontal();
                    }
                    break;
                case 208:
                    operationTarget.flipVertical();
                    break;
                case 209:
                    // The slider reverses onRangeChanged's mapping, so a scale of 0.65 starts it
                    // at 0.5.
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // opacity is stored in 0.3..1, the slider shows 0..1
                            toggleOperationPanel(209, R.string.editor_common_value, (operationTarget.getScale() - 0.3f) / 0.7f);
                        }
                    });
                    // Opacity returns without a render because nothing has changed yet; unknown
                    // ids are ignored.
                    return;
                default:
                    return;
            }

            view.requestRender();
        }
    }

    @Override
    protected void ensureItems() {
        if (items == null) {
            items = new ArrayList<BlendSource>();
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_opacity), "menus/menu_adjust.png", 209));
        }
    }
}
