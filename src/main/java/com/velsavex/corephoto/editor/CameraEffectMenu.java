/*
 * Drives a camera screen whose CameraGLView takes four choices: a foreground filter, a background
 * filter, the inherited frame asset and a template. Toolbar buttons hide the current panel. Once
 * its animation ends, they open a grid of either the templates (operation 101) or the shared
 * filter list (operation 1). A grid click stores the pick in the slot for the open grid, and the
 * half toggle decides which layer a filter pick goes to. applyOperation hands all four choices to
 * the view after loading and after every random pass.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.render.CameraGLView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.support.ItemLoader;

import java.util.List;

public class CameraEffectMenu extends PhotoCaptureHelper {

    private List<BlendSource> templates;
    /**
     * The template in use, picked from templates; initHelper sets it to the sixth entry.
     */
    private BlendSource templateOp;
    private BlendSource fgOp;
    private BlendSource bgOp;

    public CameraEffectMenu(BaseCameraActivity activity) {
        super(activity);
    }

    protected List<BlendSource> loadTemplates() {
        List<BlendSource> filters = ItemLoader.getItems();
        return filters;
    }

    @Override
    public void onButtonClick(int index) {
        // index must lie within items. The pick goes to the slot for the open grid; in the filter
        // grid, with the half toggle on, it sets the background rather than the foreground.
        BlendSource filter = items.get(index);
        switch (selectedOperation) {
            case 1: {
                if (halfEffect) {
                    bgOp = filter;
                } else {
                    fgOp = filter;
                }
                break;
            }
            case 101:
                templateOp = filter;
                break;
        }
        super.onButtonClick(index);
    }

    @Override
    public void onEffectChanged(boolean half) {
        // The grid highlight follows the layer now being edited; indexOf yields -1 when that op is
        // not in allFilters.
        halfEffect = half;
        if (halfEffect) {
            selectedItemIndex = allFilters.indexOf(bgOp);
        } else {
            selectedItemIndex = allFilters.indexOf(fgOp);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected View inflateGridView(int menuId) {
        final View view = super.inflateGridView(menuId);
        // Only the filter grid relabels its two toggle buttons, as foreground and background
        // image.
        if (menuId == 1) {
            TextView textView = view.findViewById(R.id.effect_full);
            textView.setText(cameraActivity.getString(R.string.btn_fg_image));
            textView = view.findViewById(R.id.effect_half);
            textView.setText(cameraActivity.getString(R.string.btn_bg_image));
        }
        return view;
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        showEffectOptions = true;
        // Starts with the background layer selected. templates needs at least six entries and
        // allFilters at least ten, or these get calls throw.
        halfEffect = true;
        templates = loadTemplates();
        templateOp = templates.get(5);
        fgOp = allFilters.get(0);
        bgOp = allFilters.get(9);
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new CameraGLView(cameraActivity, this, trace);
    }

    @Override
    public void onToolbarClick(int viewId) {
        AnimatorListenerAdapter adapter;
        if (viewId == R.id.camera_r1_btn) {
            // The grid is swapped only after the hide animation ends, so items and
            // selectedItemIndex are set just before toggleGridPanel is called.
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = templates;
                    selectedItemIndex = templates.indexOf(templateOp);
                    toggleGridPanel(101);
                }
            };
        } else if (viewId == R.id.camera_effect_btn) {
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = allFilters;
                    if (halfEffect) {
                        selectedItemIndex = allFilters.indexOf(bgOp);
                    } else {
                        selectedItemIndex = allFilters.indexOf(fgOp);
                    }
                    toggleGridPanel(1);
                }
            };
        } else {
            super.onToolbarClick(viewId);
            return;
        }
        hidePanel(adapter);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_PIP_CAMERA);
    }

    @Override
    public void applyRandomOps() {
        hideCurrentPanel();
        // -1 matches no case in onButtonClick, so later grid clicks change no slot until a panel
        // is opened again.
        selectedOperation = -1;

        if (randomOps != null) {
            int length;
            for (String pref : randomOps) {
                if ("10".equals(pref)) {
                    length = templates.size();
                    // with exactly 17 templates the last one is never picked at random
                    if (length == 17) {
                        length = 16;
                    }
                    // Math.random() lies in [0,1), so the index runs 0..length-1; e.g. length 10
                    // and 0.95 give 9.
                    templateOp = templates.get((int) (length * Math.random()));
                } else if ("0".equals(pref)) {
                    // currentFilter is read after each randomizeFilter call, so the foreground
                    // takes the first pick and the background the second.
                    randomizeFilter();
                    fgOp = currentFilter;
                    randomizeFilter();
                    bgOp = currentFilter;
                } else if ("1".equals(pref)) {
                    randomizeAsset();
                }
            }
        }
        // Runs even when randomOps is null, so the view is always given the current four choices.
        applyOperation();
    }

    @Override
    public void onLoadFinished(boolean visible) {
        // The view gets its operations before the base load handling runs.
        applyOperation();
        super.onLoadFinished(visible);
    }

    @Override
    public void applyOperation() {
        ((CameraGLView) surfaceView).setFgOperation(fgOp);
        ((CameraGLView) surfaceView).setBgOperation(bgOp);
        ((CameraGLView) surfaceView).setFrameOp(currentAsset);
        ((CameraGLView) surfaceView).setTemplate(templateOp);
    }
}
