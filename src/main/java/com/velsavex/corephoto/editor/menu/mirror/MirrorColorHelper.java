/*
 * Drives the edit menu of one BitmapOverlay: flips, a color palette, a slider and a list of blend
 * sources. Flip taps act at once and re-render. The other menu taps hide the panel and open a
 * sub-panel when the hide animation ends. Values picked in those sub-panels come back through
 * onColorChanged, onRangeChanged and onButtonClick. opList is filled in prepare and indexed by
 * button positions, so prepare must run before any button click.
 */
package com.velsavex.corephoto.editor.menu.mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.gl.BaseBlenderGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MirrorColorHelper extends OperationHelper {

    /**
     * Every blend source from getAllItems. Button positions in the 512 list index straight into
     * it.
     */
    private List<BlendSource> opList;

    public MirrorColorHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView view) {
        super(activity, parentHelper, view);
    }

    /**
     * Hands the blender to the overlay's filters on the GL thread through queueEvent and renders
     * there. With no target or no view it does nothing.
     */
    private void applyOnRenderThread(final BlendSource blender) {
        if (operationTarget != null && view != null) {
            view.queueEvent(() -> {
                ((BitmapOverlay)operationTarget).setFilters(new BlendSource[]{blender});
                view.requestRender();
            });
        }
    }

    @Override
    public void onButtonClick(int position) {
        final int index = getCurrentIndex();

        // Acts only while the 512 list is the open sub-panel, and ignores a position past the menu
        // list size. The blender is stored on the overlay at once, and the filter change follows
        // on the render thread.
        if (position < getItems().size() && index == 512) {
            BlendSource item = opList.get(position);

            ((BitmapOverlay)operationTarget).setBlender(item);
            setState(position);
            setFlag(false);

            applyOnRenderThread(item);
        }
    }

    @Override
    public void attachTarget(Overlay overlay) {
        // confirm runs while the previous target is still attached, before super.attachTarget
        // replaces it.
        confirm();
        super.attachTarget(overlay);
        // With the index at -1, onButtonClick ignores clicks until the 512 list is opened again
        // for this target.
        setCurrentIndex(-1);
    }

    @Override
    public void onMenuClick(int position) {
        if (position >= items.size()) {
            return;
        }
        // Without a target or a view nothing happens. The flips (508, 509) break out to the shared
        // requestRender below. The panel cases return early because their work waits for the hide
        // animation.
        if (operationTarget != null && view != null) {
            SizedItem item = (SizedItem) items.get(position);
            int id = item.getMenuId();
            switch (id) {
                case 508:
                    if (operationTarget != null) {
                        operationTarget.flipHorizontal();
                    }
                    break;
                case 509:
                    operationTarget.flipVertical();
                    break;
                case 510: {
                    AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            int color = ((BitmapOverlay)operationTarget).getColor();
                            toggleColorPalette(510, color);
                        }
                    };
                    hidePanel(listener);
                    return;
                }
                case 511: {
                    AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            float blurRadius = ((BitmapOverlay)operationTarget).getBlurDis();
                            // The slider shows the blur distance times five, and onRangeChanged
                            // divides by five. So a stored 2.0 appears as 10, and a slider value
                            // of 10 stores 2.0.
                            toggleOperationPanel(511, R.string.editor_common_opacity, blurRadius * 5);
                        }
                    };
                    hidePanel(listener);
                    return;
                }
                case 512: {
                    AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (operationTarget != null) {
                                BlendSource effect = ((BitmapOverlay) operationTarget).getBlender();
                                // An overlay with no blender yet is shown with the first entry
                                // selected, which needs opList to be non-empty.
                                if (effect == null) {
                                    effect = opList.get(0);
                                }

                                setState(opList.indexOf(effect));
                                setItems(512, opList);
                            }
                        }
                    };
                    hidePanel(listener);
                    return;
                }
                default:
                    return;
            }
            view.requestRender();
        }
    }

    /**
     * The color is stored and the view's render flags are cleared before a new frame is requested.
     */
    @Override
    public void onColorChanged(int color) {
        ((BitmapOverlay)operationTarget).setColor(color);
        ((BaseBlenderGLSV) view).clearRenderFlags();
        view.requestRender();
    }

    @Override
    public void onRangeChanged(float value) {
        ((BitmapOverlay)operationTarget).setBlurDis(value / 5f);
        ((BaseBlenderGLSV) view).clearRenderFlags();
        view.requestRender();
    }

    @Override
    protected void ensureItems() {
        if (items == null) {
            items = new ArrayList<>();
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 508));
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 509));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_color), "menus/menu_color.png", 510));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_opacity), "menus/menu_opacity.png", 511));
        }
    }

    @Override
    public void prepare() {
        super.prepare();

        opList = getAllItems();
    }
}
