/*
 * Edit menu for an attached overlay part: mirroring, copying, and an opacity slider that drives
 * the part's scale. attachTarget confirms any pending edit and clears the selection. onMenuClick
 * dispatches on the tapped item's command id: it renders after flips, passes the label's text
 * to the host's text editor for a copy, or opens the slider, whose changes arrive in
 * onRangeChanged.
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
import com.velsavex.corephoto.blur.RotatedLabelFilter;

import java.util.ArrayList;

public class ColorPart extends OverlayOpsHelper {
    /**
     * Kept so the copy command can reach showTextEditor.
     */
    private PhotoEditorHelper host;

    public ColorPart(BaseEditorActivity activity, PhotoEditorHelper helper, BaseEditorGLSurfaceView view) {
        super(activity, helper, view);
        host = helper;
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
            // Slider 0..1 becomes a scale of 0.3..1; 0.5 gives 0.65.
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

        if (operationTarget != null && view != null) {
            SizedItem impl = (SizedItem) items.get(position);
            // Command ids come from ensureItems. Here 209 is copy and 210 is opacity, which does
            // not match the order the items are listed in.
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
                    if (operationTarget != null) {
                        // The copy command requires operationTarget to be a RotatedLabelFilter;
                        // otherwise the cast throws ClassCastException. The label's text goes to
                        // the host's text editor, and no render follows.
                        host.showTextEditor(((RotatedLabelFilter) operationTarget).getText());
                    }

                    return;
                case 210:
                    // The slider opens after the menu animation, starting from the current scale
                    // mapped back to 0..1, so a scale of 0.65 starts it at 0.5.
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // opacity is stored in 0.3..1, the slider shows 0..1
                            toggleOperationPanel(210, R.string.editor_common_value, (operationTarget.getScale() - 0.3f) / 0.7f);
                        }
                    });
                    return;
                default:
                    return;
            }

            // Only the two flips reach this render; the other ids have already returned.
            view.requestRender();
        }
    }

    @Override
    protected void ensureItems() {
        // Created once. The opacity entry is listed before copy but carries id 210.
        if (items == null) {
            items = new ArrayList<BlendSource>();

            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_opacity), "menus/menu_adjust.png", 210));
            items.add(new LabeledItem(activity.getString(R.string.editor_copy), "menus/menu_copy.png", 209));
        }
    }
}
