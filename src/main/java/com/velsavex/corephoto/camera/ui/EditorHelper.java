/*
 * Base helper for the editor and camera screens. It receives renderer and operation callbacks,
 * loads the filter, asset and sticker lists once on the first renderer-ready call, and pushes the
 * current filter and asset to the GL surface view. Random operations read from settings can swap
 * the filter or asset before the operation is reapplied. Subclasses create surfaceView, so it must
 * be set before initViews, onViewReady or applyOperation runs. Most listener methods here do
 * nothing and are meant to be overridden.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorAndCameraActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.effects.LutEffect;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.gl.CoreGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.support.GlRendererName;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditorHelper extends BaseUIHelper implements Operation, BaseUIHelper.OperationListener {
    protected List<BlendSource> assetFilters;
    protected List<BlendSource> allFilters;
    /**
     * Subset of allFilters built in initHelper: it leaves out entries flagged as excluded from
     * random and every LutEffect.
     */
    protected List<BlendSource> randomFilters;
    protected List<BlendSource> stickers;
    protected CoreGLSurfaceView surfaceView;
    protected BlendSource currentFilter;
    protected BlendSource currentAsset;
    protected BlendSource currentSticker;
    /**
     * Width-to-height ratio of the preview. initHelper sets it to 1, and onViewReady sizes the
     * surface view from it.
     */
    protected float whRatio;
    protected String outputPath;
    protected StringBuilder trace = new StringBuilder();
    /**
     * Random-operation codes from settings. applyRandomOps acts on "0" (filter) and "1" (asset)
     * here and ignores other codes.
     */
    protected Set<String> randomOps;
    /**
     * Records the mode last passed to getRandomOpsValueSet, so onAfterMenu opens the settings
     * screen on that mode.
     */
    private int settingsMode;
    private boolean helperInitialized;
    int mode;
    private boolean adShown;

    EditorHelper(BaseEditorAndCameraActivity activity, View contentView) {
        super(activity, contentView);
        // The trace starts with the runtime class name, so a subclass instance records its own
        // name.
        trace.append(getClass().getName()).append(" ");
    }

    EditorHelper(BaseEditorAndCameraActivity activity) {
        this(activity, activity.findViewById(R.id.root_rl));
    }

    @Override
    public void onRendererReady() {
        start();
    }

    /**
     * Lists load only on the first call because of helperInitialized; later calls only reset mode.
     */
    public void start() {
        if (!helperInitialized) {
            initHelper();
            helperInitialized = true;
        }
        mode = 5;
    }

    @Override
    public void onViewReady() {
        // View changes are posted to the UI thread. Overlay rotation is enabled only when whRatio
        // is exactly 1, for example a square preview.
        activity.runOnUiThread(() -> {
            surfaceView.setWhRatio(whRatio);
            ItemLoader.updateSurfaceViewSize(previewLayout, whRatio, surfaceView);
            Logger.log("BaseUIHelper", "onViewReady() whRatio:" + whRatio);
            if (surfaceView instanceof BaseEditorGLSurfaceView) {
                ((BaseEditorGLSurfaceView) surfaceView).setEnableOverlayRotate(1.0f == whRatio);
            }
        });
    }

    @Override
    public void onEffectChanged(boolean show) {

    }

    @Override
    public void onOverlayAdded(Overlay overlay) {

    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        hideBusyLayer();
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {

    }

    @Override
    public void onRange2Changed(float result) {

    }

    @Override
    public void onColorChanged(int value) {

    }

    @Override
    public void onIndexChanged(int value) {

    }

    @Override
    public void onLoadFinished(boolean success) {
        // Hands off to the UI thread because showAdAndHideBusy touches views.
        activity.runOnUiThread(this::showAdAndHideBusy);
    }

    @Override
    public void onOverlayDeleted(Overlay adjustableItem) {

    }

    public void onRelease() {
        throw null;
    }

    @Override
    public void onRangeEnd(float result) {

    }

    @Override
    public void onRangeChanged(float result) {

    }

    @Override
    public void onRange2End(float result) {

    }

    @Override
    public void onButtonClick(int id) {
    }

    @Override
    public void onMenuClick(int id) {
    }

    protected void createSurfaceView() {
    }

    protected void initViews() {
        Logger.log("BaseUIHelper", "addSurfaceViewDelayed()");
        // Waits 100 ms, then makes the surface view opaque and inserts it at child index 0 so it
        // lies beneath the other children of previewLayout, centered horizontally.
        new Handler().postDelayed(() -> {
            surfaceView.setAlpha(1.0f);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            previewLayout.addView(surfaceView, 0, params);
        }, 100);
    }

    protected void onMenuBack() {
    }

    public void onToolbarClick(int id) {

        // The settings activity opens only after the panel's hide animation ends.
        if (id == R.id.action_settings || id == R.id.camera_settings_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAfterMenu();
                }
            });
        }

    }

    protected void onAfterMenu() {
        // The screen type is camera when this is a CameraUIHelper and editor otherwise. The mode
        // is whatever getRandomOpsValueSet stored last, or 0 if it was never called.
        activity.startActivity(new Intent(activity, EditorAndCameraSettingsActivity.class)
                .putExtra("INTENT_SETTINGS_MODE", settingsMode)
                .putExtra("INTENT_SETTINGS_TYPE", this instanceof CameraUIHelper ? EditorAndCameraSettingsActivity.TYPE_CAMERA : EditorAndCameraSettingsActivity.TYPE_EDITOR));
    }

    /**
     * Empty here. resume calls it, so subclasses override it to refill randomOps.
     */
    public void loadRandomOps() {

    }

    /** The random operations stored for this settings mode, the one the settings button opens. */
    protected Set<String> getRandomOpsValueSet(int mode) {
        settingsMode = mode;
        return EditorAndCameraSettingsActivity.getRandomOpsValueSet(mode, activity);
    }

    public void resume() {
        loadRandomOps();
    }

    public void pause() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * With one list it picks a uniform index from that list. With several, it first picks a list
     * at random and then an item from it, so items in shorter lists are more likely. A chosen
     * empty list makes get throw. Null varargs returns null.
     */
    public BlendSource pickRandom(List<BlendSource>... lists) {
        BlendSource randomItem = null;
        if (lists != null) {
            if (lists.length == 1) {
                randomItem = lists[0].get((int) (Math.random() * lists[0].size()));
            } else {
                List<BlendSource> list = lists[(int) (Math.random() * lists.length)];
                randomItem = list.get((int) (Math.random() * list.size()));
            }
        }

        return randomItem;
    }

    protected void randomizeFilter() {
        if (randomFilters != null) {
            // For a non-empty list, index falls in 0..size-1. For an empty list, index is 0, which
            // fails the check, so currentFilter stays unchanged.
            int index = (int) (Math.random() * randomFilters.size());
            if (index < randomFilters.size()) {
                currentFilter = randomFilters.get(index);
            }
        }
    }

    protected void randomizeAsset() {
        if (assetFilters != null) {
            // Same rule as randomizeFilter: an empty assetFilters leaves currentAsset unchanged.
            int index = (int) (Math.random() * assetFilters.size());
            if (index < assetFilters.size()) {
                currentAsset = assetFilters.get(index);
            }
        }
    }

    protected void initHelper() {
        Logger.log("BaseUIHelper", "initHelper()");
        trace.append(" initHelper()");
        //setup default value

        String glRenderer = surfaceView != null ? surfaceView.getGlRenderer() : "";
        // The renderer name comes from surfaceView, or an empty string when the view is not yet
        // created.
        assetFilters = ItemLoader.loadAssetFilters(activity.getAssets());
        allFilters = ItemLoader.loadFilters(false, GlRendererName.parse(glRenderer));
        stickers = ItemLoader.loadStickers();

        randomFilters = new ArrayList<>();
        for (BlendSource blendSource : allFilters) {
            // The cast means every loaded filter must be an EffectConfig.
            EffectConfig effectConfig = (EffectConfig) blendSource;
            if (!effectConfig.isExcludedFromRandom() && !(effectConfig instanceof LutEffect)) {
                randomFilters.add(blendSource);
            }
        }
        // Requires at least one filter and one sticker. Assets may be empty, and currentAsset then
        // stays null.
        currentFilter = allFilters.get(0);
        if (assetFilters.size() > 0) {
            currentAsset = assetFilters.get(0);
        }
        currentSticker = stickers.get(0);

        whRatio = 1.0f;

    }

    protected void setupActionBar() {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    protected void showAdAndHideBusy() {
        // The ad starts at most once per helper. The busy layer is hidden on every call.
        if (!adShown) {
            adShown = true;
            activity.initAd();
        }
        hideBusyLayer();
    }

    public void applyRandomOps() {
        // Closes any open panel and clears the selection before randomizing. The filter and asset
        // are reapplied even when randomOps is null.
        hideCurrentPanel();
        selectedOperation = -1;
        if (randomOps != null) {
            for (String ro : randomOps) {
                if ("0".equals(ro)) {
                    randomizeFilter();
                } else if ("1".equals(ro)) {
                    randomizeAsset();
                }
            }
        }
        applyOperation();

    }

    protected void applyOperation() {
        // Sends the filter and asset together, so both must be current before the call.
        surfaceView.setOperation(currentFilter, currentAsset);
    }

}
