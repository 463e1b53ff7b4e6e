/*
 * Runs a camera screen that blurs through a chosen shape from a list built from three asset
 * folders. A tap in the shape grid stores its position in preferences and in selectedShape.
 * applyOperation passes only the current filter and that shape to the blur renderer. In
 * initHelper, every filter after the first is marked to skip its effect, and the saved shape is
 * restored.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.render.CameraBlurRenderer;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;

import java.util.List;

public class CameraShapeHelper extends PhotoCaptureHelper {

    /**
     * The combined list of basic, heart and flower shapes, in that order.
     */
    private List<BlendSource> shapes;

    private BlendSource selectedShape;

    public CameraShapeHelper(BaseCameraActivity activity) {
        super(activity);
    }


    @Override
    public void start() {
        super.start();
        applyOperation();
    }

    @Override
    public void onButtonClick(final int position) {
        // Hides the panel and saves the position. The saved position is an index into the combined
        // shapes list, because the grid shows shapes.
        if (selectedOperation == 101) {
            hideCurrentPanel();
            AppConfig.getInstance().putInt("PREF_BLUR_SHAPE_ID", position);
            selectedShape = shapes.get(position);
        }

        super.onButtonClick(position);
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new CameraBlurRenderer(activity, this, trace);
    }

    @Override
    public void onToolbarClick(int viewID) {
        if (viewID == R.id.camera_r1_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = shapes;

                    selectedItemIndex = shapes.indexOf(selectedShape);
                    toggleGridPanel(101);

                }
            });
        } else {
            super.onToolbarClick(viewID);
        }
    }

    @Override
    protected void initHelper() {
        // Base setup runs first here, because allFilters must exist before the loop below.
        super.initHelper();

        //skip all filters except the first one
        for (int i = 1; i < allFilters.size(); i++) {
            ((com.velsavex.corephoto.effects.EffectConfig) allFilters.get(i)).setSkipEffect(true);
        }

        // A saved shape id is an index into this combined order, so changing the load order or
        // counts moves what a saved id points to.
        shapes = ItemLoader.load("basic/", 27, 7, true);
        shapes.addAll(ItemLoader.load("hearts/", 24, 7, true));
        shapes.addAll(ItemLoader.load("flowers/", 21, 7, true));

        // Uses the filter at index 1, and restores the saved shape, with 0 as the default.
        currentFilter = allFilters.get(1);
        selectedShape = shapes.get(AppConfig.getInstance().getInt("PREF_BLUR_SHAPE_ID", 0));
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        contentView.findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
        contentView.findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
        // INVISIBLE hides the frame button but keeps its space in the layout, unlike GONE above.
        activity.findViewById(R.id.camera_frame_btn).setVisibility(View.INVISIBLE);

    }

    //common functions

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Replaces the base set with the values stored for blur camera mode.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_BLUR_CAMERA);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            for (String operation : randomOps) {
                if ("10".equals(operation)) {
                    // Operation "10" picks a random shape before the base class applies the rest.
                    selectedShape = (BlendSource) pickRandom(new List[]{shapes});
                }
            }
        }
        super.applyRandomOps();
    }

    @Override
    public void applyOperation() {
        surfaceView.setOperation(currentFilter, selectedShape);
    }

}
