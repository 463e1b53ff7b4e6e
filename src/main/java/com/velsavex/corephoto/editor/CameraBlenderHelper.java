/*
 * Adds live blending to the camera screen using a fixed list of eighteen blenders, all with
 * shaders enabled. The camera_r1_btn button opens them as a grid with a cascade slider, and a tap
 * stores the choice in selectedEffect. applyOperation passes the choice and the half-effect flag
 * to the camera GL view; the flag is saved in preferences and also sets the order of the effect
 * and filter arguments. initHelper sets these fields before calling the base setup.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.SeekBar;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.render.CameraGLSV;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.transition.B1Blender;
import com.velsavex.corephoto.transition.BlenderControl;
import com.velsavex.corephoto.transition.BlenderRepeatHorizontal2;
import com.velsavex.corephoto.transition.BlenderRepeatHorizontal3;
import com.velsavex.corephoto.transition.BlenderRepeatVertical2;
import com.velsavex.corephoto.transition.BlenderRepeatVertical3;
import com.velsavex.corephoto.transition.ChebyshevBlender;
import com.velsavex.corephoto.transition.CtnldRuRectBlender;
import com.velsavex.corephoto.transition.CtnluRdCircleBlender;
import com.velsavex.corephoto.transition.CtnlrCircleBlender;
import com.velsavex.corephoto.transition.CtnlrRectBlender;
import com.velsavex.corephoto.transition.CtnudCircleBlender;
import com.velsavex.corephoto.transition.CtnudRectBlender;
import com.velsavex.corephoto.transition.HorizontalRectBlender;
import com.velsavex.corephoto.transition.LuRdBlender;
import com.velsavex.corephoto.transition.RadialBlender2;
import com.velsavex.corephoto.transition.RectScaleBlender;
import com.velsavex.corephoto.transition.UlDrBlendTransition;
import com.velsavex.corephoto.transition.VerticalRectBlender;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CameraBlenderHelper extends PhotoCaptureHelper {

    /**
     * Built once by createBlenders; also the grid items and the pool for random picks.
     */
    protected List<BlendSource> effects;
    /**
     * Starts at index 5, the BlenderRepeatVertical2 entry.
     */
    protected BlendSource selectedEffect;

    public CameraBlenderHelper(BaseCameraActivity activity) {
        super(activity);
    }

    protected List<BlendSource> createBlenders() {
        List<BlendSource> result = new ArrayList<>();

        result.add(new B1Blender());
        result.add(new RectScaleBlender());
        result.add(new HorizontalRectBlender());
        result.add(new VerticalRectBlender());

        result.add(new BlenderRepeatHorizontal2());
        result.add(new BlenderRepeatVertical2());

        result.add(new CtnlrRectBlender());
        result.add(new CtnudRectBlender());
        result.add(new CtnlrCircleBlender());
        result.add(new CtnudCircleBlender());
        result.add(new CtnluRdCircleBlender());
        result.add(new CtnldRuRectBlender());

        result.add(new BlenderRepeatHorizontal3());
        result.add(new BlenderRepeatVertical3());
        result.add(new LuRdBlender());
        result.add(new UlDrBlendTransition());

        result.add(new ChebyshevBlender());

        result.add(new RadialBlender2());


        // Every item is cast to BlenderControl, so any class added to this list must implement it
        // or the cast throws.
        for (BlendSource blendSource : result) {
            ((BlenderControl) blendSource).setShaderEnabled(true);
        }

        return result;
    }

    @Override
    public void start() {
        super.start();
        applyOperation();
    }

    @Override
    public void onButtonClick(final int position) {
        BlendSource current = items.get(position);
        // Records the tapped blender only while the blender grid (101) is open, where items is
        // effects.
        if (selectedOperation == 101) {
            selectedEffect = current;
        }

        super.onButtonClick(position);
    }

    @Override
    public void onEffectChanged(boolean half) {
        // Saves the choice so initHelper restores it next time, then reapplies at once.
        this.halfEffect = half;
        AppConfig.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", half);
        applyOperation();
    }

    @Override
    protected View inflateGridView(int resID) {
        // Same cascade slider as the editor, with progress 0 giving a count of 1. Here it only
        // updates the count and asks for no render.
        if (resID == 101) {
            View view = activity.getLayoutInflater().inflate(R.layout.part_operations_grid_slide, null);
            SeekBar sb = (SeekBar) view.findViewById(R.id.ops_sb);
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int cascadeCount = progress + 1;
                    Logger.d("CameraBaseHelper", "onProgressChanged() cascadeCount:" + cascadeCount);
                    if (cascadeCount != ((CameraGLSV) surfaceView).getCascadeCount()) {
                        ((CameraGLSV) surfaceView).setCascadeCount(cascadeCount);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            sb.setProgress(((CameraGLSV) surfaceView).getCascadeCount() - 1);
            includeExtraRow = true;
            return view;
        } else {
            return super.inflateGridView(resID);
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new CameraGLSV(activity, this, trace);
    }

    @Override
    public void onToolbarClick(int viewID) {
        if (viewID == R.id.camera_r1_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //reselect
                    selectedItemIndex = effects.indexOf(selectedEffect);
                    items = effects;

                    toggleGridPanel(101);
                }
            });

        } else {
            super.onToolbarClick(viewID);
        }
    }

    @Override
    protected void initHelper() {
        // Done before the base setup, so the list, selection and flags exist when it runs.
        effects = createBlenders();

        selectedEffect = effects.get(5);
        showEffectOptions = true;

        // Half effect defaults to true when nothing has been saved.
        halfEffect = AppConfig.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);


        super.initHelper();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        // Shows the resolution button, which is not made visible by the base setup here.
        contentView.findViewById(R.id.camera_resolution_btn).setVisibility(View.VISIBLE);
    }

    //common functions

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Replaces the base set with the values stored for blender camera mode.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_BLENDER_CAMERA);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            for (String operation : randomOps) {
                if ("10".equals(operation)) {
                    // Operation "10" picks a random blender before the base class applies the
                    // rest.
                    selectedEffect = (BlendSource) pickRandom(new List[]{effects});
                }
            }
        }
        super.applyRandomOps();
    }

    @Override
    public void applyOperation() {
        // Passes the half-effect flag to the effect through whichever of the two interfaces it
        // implements; other types are left unchanged.
        if (selectedEffect instanceof BlenderControl) {
            ((BlenderControl) selectedEffect).setEffectEnabled(halfEffect);
        } else if (selectedEffect instanceof IndexedEffect) {
            ((IndexedEffect) selectedEffect).setEnabled(halfEffect);

        }
        // With half effect on, the filter comes before the effect; with it off, the effect comes
        // first.
        if (halfEffect) {
            surfaceView.setOperation(currentFilter, selectedEffect, currentAsset);
        } else {
            surfaceView.setOperation(selectedEffect, currentFilter, currentAsset);
        }
    }

}
