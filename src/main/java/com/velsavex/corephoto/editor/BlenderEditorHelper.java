/*
 * Runs a photo editor that blends one to four chosen photos on a GL surface, with templates, blur,
 * overlays and random operations. The photo count drives each setup step: the constructor inflates
 * a matching control strip, createSurfaceView picks the matching GL view, and initHelper loads a
 * template list sized to that count and picks the starting template from the launching intent.
 * applyOperation then sends the selected template to the surface, either as its separate
 * transitions for three or four photos or whole for one or two. selectedTemplate is shared state,
 * changed by grid taps and random operations. The segment tint of the control strip shows whether
 * an overlay helper such as the mirror helper is active.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.menu.mirror.MirrorColorHelper;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.Blender2EditorGLSV;
import com.velsavex.corephoto.render.Blender3EditorGLSV;
import com.velsavex.corephoto.render.Blender4EditorGLSV;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.transition.BaseBlender;
import com.velsavex.corephoto.transition.TransitionGroup;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.gl.BaseBlenderGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.effects.FilterChainPresets;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class BlenderEditorHelper extends PhotoEditorHelper {

    /**
     * Built once in initHelper from the preset chains for the current photo count, and shown as
     * the grid items for menu 101.
     */
    private List<BlendSource> templates;

    /**
     * One entry of templates, read by applyOperation, which casts it to TransitionGroup for three
     * or four photos and to BaseBlender otherwise.
     */
    private BlendSource selectedTemplate;

    /**
     * Control strip matching the photo count; stays null when the count is outside 1 to 4. It is
     * kept invisible through alpha 0 until the busy state ends, and is hidden again on pause.
     */
    private View blenderView;


    /**
     * Returns moving control to the first photo, clears the adjusting id with -1, checks the
     * photos radio button and restores the primary tint. It is called each time overlay handles
     * are hidden.
     */
    private void resetActivePhoto() {
        //reset active photo
        ((BaseBlenderGLSV) surfaceView).setMovingId(0);
        ((BaseBlenderGLSV) surfaceView).setAdjustingId(-1);
        ((RadioButton) rootView.findViewById(R.id.blender_photos)).setChecked(true);
        setSegmentTint(R.color.colorPrimary);
    }




    /**
     * Changes only the moving id; unlike resetActivePhoto it leaves the adjusting id, radio state
     * and tint as they are.
     */
    private void selectFirstPhoto() {
        ((BaseBlenderGLSV) surfaceView).setMovingId(0);
    }

    private void showGuideDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppDialogTheme)
                .setView(R.layout.dialog_guide).show();

        // The dialog and its image both use 90% of the screen width, for example 972 px on a 1080
        // px wide screen, and the image is made square.
        int correctWidth = (int) (0.9 * BaseApp.getScreenWidth(activity));
        if (dialog.findViewById(R.id.guide_iv) != null) {
            ImageView guideImage = (ImageView) dialog.findViewById(R.id.guide_iv);
            guideImage.setLayoutParams(new LinearLayout.LayoutParams(correctWidth,
                    correctWidth));
            // A sample size of 2 halves each image dimension on devices that are not medium
            // memory, and RGB_565 stores 2 bytes per pixel, which keeps the guide bitmap small.
            int sampleSize = BaseApp.isMediumMem(activity) ? 1 : 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            guideImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.guide_move, options));
        }
        if (dialog.findViewById(R.id.guide_ok) != null) {
            ((Button) dialog.findViewById(R.id.guide_ok)).setOnClickListener(v -> {
                dialog.dismiss();
                // The flag is stored only when OK is tapped, so a dialog dismissed any other way
                // will show again the next time initHelper runs.
                AppConfig.getInstance().putBoolean("GUIDE_BlenderEditorHelper1", true);

            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            //set guide dialog width
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // Copies the current attributes before overriding width and height, so the other
            // window settings stay as they were.
            wlp.copyFrom(window.getAttributes());
            wlp.width = correctWidth;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Tints the strip primary and sets the adjusting id. If the mirror helper is active, it is
     * confirmed and dropped, ending overlay editing before adjustment starts.
     */
    private void selectAdjust(int adjustingId) {
        setSegmentTint(R.color.colorPrimary);
        ((BaseBlenderGLSV) surfaceView).setAdjustingId(adjustingId);

        if (currentHelper == mirrorHelper) {

            currentHelper.confirm();
            currentHelper = null;
            resetEditorState();
        }
    }

    private List<BlendSource> loadTemplates(int size) {
        return FilterChainPresets.createChains(size);
    }

    /**
     * Created in initHelper; findHelperFor returns it for every BitmapOverlay.
     */
    private OperationHelper mirrorHelper;

    public BlenderEditorHelper(BaseEditorActivity activity) {
        super(activity);

        // Both rootView and imagePaths must already be set up by the base constructor. A count of
        // 1 shares the two-photo layout, which matches the fallback in createSurfaceView.
        if (blenderView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.blender_ll);
                int size = imagePaths.size();

                switch (size) {
                    case 1:
                    case 2:
                        blenderView = inflater.inflate(R.layout.layout_blender2, ll, false);
                        break;
                    case 3:
                        blenderView = inflater.inflate(R.layout.layout_blender3, ll, false);
                        break;
                    case 4:
                        blenderView = inflater.inflate(R.layout.layout_blender4, ll, false);
                        break;
                }

                if (blenderView != null && ll != null) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.addView(blenderView, llp);
                    setSegmentTint(R.color.colorPrimary);

                    // Kept invisible until showAdAndHideBusy sets alpha back to 1.
                    blenderView.setAlpha(0);
                }
            }
        }
    }

    /**
     * Primary tint means photo selection is active, and secondary means an overlay helper is
     * active.
     */
    private void setSegmentTint(int color) {
        SegmentedGroup sg = blenderView.findViewById(R.id.blender_sg);
        sg.setTintColor(activity.getResources().getColor(color));
    }

    @Override
    protected void addMenuItems() {
        // Builds the list only once. Menu ids 101 (templates) and 4 (blur) are handled in
        // onMenuClick here, and the rest go to the base class.
        if (menuItems != null) return;
        menuItems = new ArrayList<>();
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_blender_name), "menus/menu_blender.png", 101));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_frame), "menus/menu_frame.png", 2));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_reso), "menus/menu_reso.png", 3));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_blur), "menus/menu_adjust.png", 4));
    }


    @Override
    public void start() {
        // Pushes the selected template to the surface after the base start.
        super.start();
        applyOperation();
    }

    @Override
    public void onButtonClick(final int position) {
        BlendSource   current = items.get(position);
        // Only while the template grid (101) is open does the tapped item become the template;
        // items holds templates then, so the index lines up.
        if (selectedOperation == 101) {
            selectedTemplate = current;
        }

        super.onButtonClick(position);
    }

    @Override
    public void onRangeChanged(float progress) {
        ((BaseBlenderGLSV)surfaceView).setBlurV(progress / 2);
        surfaceView.requestRender();
    }

    @Override
    public void onMenuClick(int position) {
        // Ignores positions beyond the menu, so the cast and menu id lookup below never read past
        // the list.
        if (position >= menuItems.size()) return;
        int selectedMenuId = ((SizedItem) menuItems.get(position)).getMenuId();

        // Each new panel opens in the animation-end callback, so it appears only after the current
        // panel has finished hiding.
        AnimatorListenerAdapter al;
        switch (selectedMenuId) {
            case 4:
                al = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float progress = ((BaseBlenderGLSV) surfaceView).getBlurV();
                        toggleOperationPanel(4, R.string.editor_blur, progress * 2);
                    }
                };
                hidePanel(al);
                break;
            case 101:
                al = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // items must point at templates before the grid opens. indexOf gives -1 if
                        // the current template is not in the list, which leaves no highlighted
                        // cell.
                        items = templates;

                        selectedItemIndex = templates.indexOf(selectedTemplate);

                        toggleGridPanel(101);

                    }
                };
                hidePanel(al);
                break;

            default:
                super.onMenuClick(position);
                break;
        }

        // Runs right away, not after the animation, and switches to the secondary tint when the
        // default branch made drawing or overlay editing active.
        if (currentHelper == drawingHelper || currentHelper == overlayHelper) {
            setSegmentTint(R.color.colorSecondary);
        }
    }


    @Override
    protected View inflateGridView(int selectedMenuId) {

        // For the template grid, a seek bar is added that sets how many times the blend cascades.
        if (selectedMenuId == 101) {
            View view = activity.getLayoutInflater().inflate(R.layout.part_operations_grid_slide, null);
            SeekBar sb = (SeekBar) view.findViewById(R.id.ops_sb);
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is zero-based while the count starts at 1; for example, progress 2
                    // gives a count of 3.
                    int cascadeCount = progress + 1;
                    Logger.d("BaseEditorHelper", "onProgressChanged() cascadeCount:" + cascadeCount);
                    // Renders only on a real change, so repeated callbacks with the same value
                    // cause no redraw.
                    if (cascadeCount != ((BaseBlenderGLSV) surfaceView).getCascadeCount()) {
                        ((BaseBlenderGLSV) surfaceView).setCascadeCount(cascadeCount);
                        surfaceView.requestRender();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Starts the slider at the current count. If the listener fires, the count is
            // unchanged and no render happens.
            sb.setProgress(((BaseBlenderGLSV) surfaceView).getCascadeCount() - 1);
            includeExtraRow = true;
            return view;
        } else {
            return super.inflateGridView(selectedMenuId);
        }
    }

    @Override
    protected OperationHelper findHelperFor(Overlay overlay) {
        // A null overlay gives no helper, bitmap overlays go to the mirror helper, and other
        // overlays go to the base class. The tint is updated on every call to match the result.
        OperationHelper operationHelper = null;
        if (overlay == null) {
            operationHelper = null;
        } else if (overlay instanceof BitmapOverlay) {
            operationHelper = mirrorHelper;
        } else {
            operationHelper = super.findHelperFor(overlay);
        }
        setSegmentTint(operationHelper == null ? R.color.colorPrimary : R.color.colorSecondary);
        return operationHelper;
    }

    @Override
    protected void createSurfaceView() {
        // Three and four photos have their own views; every other count, including 1, uses the
        // two-photo view.
        int size = imagePaths.size();
        if (size == 3) {
            surfaceView = new Blender3EditorGLSV(activity, this, trace);
        } else if (size == 4) {
            surfaceView = new Blender4EditorGLSV(activity, this, trace);
        } else {
            surfaceView = new Blender2EditorGLSV(activity, this, trace);
        }
    }

    //common functions
    @Override
    public void onToolbarClick(int viewID) {
        // Each of the three adjust buttons selects its own adjusting id, 0 to 2.
        if (viewID == R.id.blender_adjust0) {
            selectAdjust(0);
        } else if (viewID == R.id.blender_adjust1) {
            selectAdjust(1);
        } else if (viewID == R.id.blender_adjust2) {
            selectAdjust(2);
        } else if (viewID == R.id.blender_photos) {
            selectFirstPhoto();
        } else if (viewID == R.id.action_swap) {
            ((BaseBlenderGLSV) surfaceView).resetAll();

            // After resetAll, an active mirror helper is pointed again at the overlay of the photo
            // now being moved.
            if (currentHelper == mirrorHelper) {
                int operationID = ((BaseBlenderGLSV) surfaceView).getMovingId();
                Overlay slideItem = ((BaseBlenderGLSV) surfaceView).getOverlay(operationID);
                currentHelper.setTarget(slideItem);
            }
        } else if (viewID == R.id.action_help) {
            showGuideDialog();
        } else {
            super.onToolbarClick(viewID);
        }
    }

    @Override
    protected void initHelper() {
        // Templates are loaded only when there are photos; otherwise selectedTemplate stays unset,
        // and applyOperation depends on it.
        if (imagePaths != null && imagePaths.size() > 0) {
            templates = loadTemplates(imagePaths.size());

            Intent intent = activity.getIntent();

            // The index defaults to 1, and an index out of range also falls back to 1.
            int templateIndex = intent.getIntExtra("INTENT_TEMPLATE_INDEX", 1);
            if (templateIndex < 0 || templateIndex >= templates.size()) {
                templateIndex = 1;
            }
            // Short-circuit evaluation means get(1) is never reached for a single photo. Index 2
            // relies on the template list holding at least three entries.
            if ((imagePaths.size() == 1) || imagePaths.get(0).equals(imagePaths.get(1))) {
                templateIndex = 2;//for a single photo or two identical photos
            }
            selectedTemplate = templates.get(templateIndex);
        }

        // Set before the base setup runs, so that setup sees effect options off and half effect
        // off.
        showEffectOptions = false;
        halfEffect = false;
        super.initHelper();

        // Built after the base setup, using the surface view cast to the editor GL type, and then
        // initialised.
        mirrorHelper = new MirrorColorHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        ((MirrorColorHelper) mirrorHelper).init();

        // The first asset filter and first filter are the starting defaults passed to
        // setOperation.
        currentAsset = assetFilters.get(0);
        currentFilter = allFilters.get(0);

        // Posted to the UI thread because it shows a dialog. It keeps appearing until OK has set
        // the guide flag.
        activity.runOnUiThread( ()->{
            if (!AppConfig.getInstance().getBoolean("GUIDE_BlenderEditorHelper1", false)) {
                showGuideDialog();
            }

        });
    }


    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        // Swap resets the blend through onToolbarClick; random is hidden for this editor.
        contentView.findViewById(R.id.action_swap).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.action_random).setVisibility(View.GONE);

    }

    @Override
    protected void showAdAndHideBusy() {
        super.showAdAndHideBusy();
        // Shows the control strip once loading ends, and sets alpha only if it is not already 1.
        if (blenderView != null && blenderView.getAlpha() != 1) {
            blenderView.setAlpha(1);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (blenderView != null) {
            blenderView.setAlpha(0);
        }
    }

    //common functions

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Replaces the base set with the values stored for the blender editor mode.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_BLENDER_EDITOR);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            for (String operation : randomOps) {
                // Operation "10" picks a random template before the base class applies the other
                // random operations.
                if ("10".equals(operation)) {
                    selectedTemplate = (BlendSource) pickRandom(new List[]{templates});
                }
            }
        }

        super.applyRandomOps();
    }


    @Override
    public void applyOperation() {
        // Three photos pass the group's first two transitions and four photos pass three, each
        // followed by the current filter and asset.
        if (imagePaths.size() == 3) {
            BlendSource blendSource0 = ((TransitionGroup) selectedTemplate).getTransition(0);
            BlendSource blendSource1 = ((TransitionGroup) selectedTemplate).getTransition(1);

            surfaceView.setOperation(blendSource0, blendSource1, currentFilter, currentAsset);

        } else if (imagePaths.size() == 4) {
            BlendSource blendSource0 = ((TransitionGroup) selectedTemplate).getTransition(0);
            BlendSource blendSource1 = ((TransitionGroup) selectedTemplate).getTransition(1);
            BlendSource blendSource2 = ((TransitionGroup) selectedTemplate).getTransition(2);

            surfaceView.setOperation(blendSource0, blendSource1, blendSource2, currentFilter, currentAsset);

        } else {
            // One or two photos use the whole template. isAvailable decides whether the strip is
            // shown with adjusting id 0 and its radio checked, or hidden with
            // setAdjustingIdOnly(0). setOperation runs in the same UI-thread task, after the strip
            // is updated.
            activity.runOnUiThread( ()->{
                boolean multiple = ((BaseBlender)
                        selectedTemplate).isAvailable();
                if (multiple) {
                    if (blenderView != null) {
                        blenderView.setVisibility(View.VISIBLE);
                        ((BaseBlenderGLSV) surfaceView).setAdjustingId(0);
                        ((RadioButton) blenderView.findViewById(R.id.blender_adjust0))
                                .setChecked(true);

                    }
                } else {

                    ((BaseBlenderGLSV) surfaceView).setAdjustingIdOnly(0);

                    if (blenderView != null) {
                        blenderView.setVisibility(View.GONE);
                    }
                }
                surfaceView.setOperation(selectedTemplate, currentFilter, currentAsset);
            });
        }
    }

    @Override
    protected void hideOverlayHandles() {
        super.hideOverlayHandles();

        // After the base class hides handles, control returns to the first photo, and a render
        // shows the change.
        resetActivePhoto();

        surfaceView.requestRender();
    }

}
