/*
 * Drives a two-image editor on a PipEditorView. imagePaths slot 0 holds the foreground image and
 * slot 1 the background, each with its own filter, plus a shared template and frame asset. Menu
 * ids 101, 1 and 4 open the template grid, the filter grid and a blur slider. The half toggle
 * decides whether filter picks go to the background (true) or the foreground (false), and tells
 * the view which layer is selected. Crop and tilt results replace both images with the same file.
 * applyOperation pushes the two filters, the asset and the template to the view after loading and
 * after a random pass.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.PipEditorView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PipEditorMenu extends PhotoEditorHelper {

    /**
     * Foreground filter, set by filter-grid clicks while halfEffect is false; bgOp takes them
     * while it is true.
     */
    private BlendSource fgOp;
    private BlendSource bgOp;
    private List<BlendSource> templates;
    private BlendSource templateOp;

    public PipEditorMenu(BaseEditorActivity activity) {
        super(activity);
        templates = loadTemplates();
        // Defaults to the tenth template, so loadTemplates must return at least ten items.
        templateOp = templates.get(9);
        // the same image is used for foreground and background when only one was picked
        if (imagePaths.size() == 1) {
            // With two slots, setFgImage and setBgImage can write index 0 and 1 independently.
            imagePaths.add(imagePaths.get(0));
        }
    }

    protected List<BlendSource> loadTemplates() {
        List<BlendSource> filters = ItemLoader.getItems();
        return filters;
    }

    @Override
    protected void addMenuItems() {
        // Rebuilt from scratch on every call. The third argument is the id that onMenuClick
        // switches on.
        menuItems = new ArrayList<>();
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_pip), "menus/menu_pip.png", 101));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_frame), "menus/menu_frame.png", 2));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_blur), "menus/menu_blur.png", 4));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 14));
        menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_crop), "menus/menu_crop.png", 12));
    }

    @Override
    public void onTiltResult() {
        // A tilt result replaces both images with the same file and reloads both layers from it;
        // if the file is absent, nothing changes.
        File resultFile = new File(activity.getCacheDir(), ".tilt.jpg");
        if (resultFile.exists()) {
            imagePaths.set(0, resultFile.getAbsolutePath());
            imagePaths.set(1, resultFile.getAbsolutePath());
            ((PipEditorView) surfaceView).setBackgroundImage(resultFile.getAbsolutePath());
            ((PipEditorView) surfaceView).setForegroundImage(resultFile.getAbsolutePath());
        }
    }

    @Override
    public void onCropResult() {
        // Same as onTiltResult, but for the crop output file.
        File resultFile = new File(activity.getCacheDir(), ".crop.jpg");
        if (resultFile.exists()) {
            imagePaths.set(0, resultFile.getAbsolutePath());
            imagePaths.set(1, resultFile.getAbsolutePath());
            ((PipEditorView) surfaceView).setBackgroundImage(resultFile.getAbsolutePath());
            ((PipEditorView) surfaceView).setForegroundImage(resultFile.getAbsolutePath());
        }
    }

    @Override
    public void onRangeEnd(float progress) {
        // e.g. progress 0.5 gives radius 25; the cast truncates, so 0.51 also gives 25.
        int effectValue = (int) (50 * progress);
        ((PipEditorView) surfaceView).setBlurRadius(effectValue);
    }

    @Override
    public void onButtonClick(int index) {
        // An out-of-range index skips the local update but still reaches the base handler.
        // Operation 1 routes a filter by the half toggle, 2 sets the frame asset and 101 the
        // template.
        if (index < items.size()) {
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
                case 2:
                    currentAsset = filter;
                    break;
                case 101:
                    templateOp = filter;
                    break;
            }
        }
        super.onButtonClick(index);
    }

    @Override
    public void onEffectChanged(boolean half) {
        halfEffect = half;
        // Besides moving the highlight to this layer's filter, the view is told which layer is now
        // selected.
        if (halfEffect) {
            selectedItemIndex = allFilters.indexOf(bgOp);
            ((PipEditorView) surfaceView).selectBackground();
        } else {
            selectedItemIndex = allFilters.indexOf(fgOp);
            ((PipEditorView) surfaceView).selectForeground();
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(boolean visible) {
        // The view gets all operations before the base load handling runs.
        applyOperation();
        super.onLoadFinished(visible);
    }

    @Override
    public void onMenuClick(int menuId) {
        AnimatorListenerAdapter adapter;

        // menuId is a position in menuItems; the switch runs on the item's own id, and positions
        // past the end are ignored.
        if (menuId >= menuItems.size()) {
            return;
        }
        SizedItem customMenu = (SizedItem) menuItems.get(menuId);
        switch (customMenu.getMenuId()) {
            case 1:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = allFilters;
                        if (halfEffect) {
                            selectedItemIndex = allFilters.indexOf(bgOp);
                        } else {
                            selectedItemIndex = allFilters.indexOf(fgOp);
                        }
                        Logger.log("BaseEditorHelper", "curOpIndex:" + selectedItemIndex);
                        toggleGridPanel(1);
                    }
                };
                break;
            case 101:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = templates;
                        selectedItemIndex = templates.indexOf(templateOp);
                        toggleGridPanel(101);
                    }
                };
                break;
            case 4:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // blur radius 0..50 shown as 0..1
                        float seekValue = ((PipEditorView) surfaceView).getBlurRadius() / 50.0f;
                        // The slider opens at the view's current radius, e.g. 25 shows as 0.5,
                        // which onRangeEnd maps back to 25.
                        toggleOperationPanel(4, R.string.editor_common_value, seekValue);
                    }
                };
                break;
            default:
                super.onMenuClick(menuId);
                return;
        }
        hidePanel(adapter);
    }

    @Override
    protected View inflateGridView(int menuId) {
        View view = super.inflateGridView(menuId);
        if (menuId == 1) {
            // The toggle labels become foreground and background image, matching how onButtonClick
            // routes filter picks.
            TextView textView = (TextView) view.findViewById(R.id.effect_full);
            textView.setText(activity.getString(R.string.btn_fg_image));
            textView = (TextView) view.findViewById(R.id.effect_half);
            textView.setText(activity.getString(R.string.btn_bg_image));
        }
        return view;
    }

    public void setFgImage(String path) {
        // A null path is ignored. Slot 0 and the view's foreground are updated together so that
        // imagePaths and the view stay in step.
        if (path != null) {
            imagePaths.set(0, path);
            ((PipEditorView) surfaceView).setForegroundImage(path);
        }
    }

    public void setBgImage(String path) {
        if (path != null) {
            imagePaths.set(1, path);
            ((PipEditorView) surfaceView).setBackgroundImage(path);
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new PipEditorView(activity, this, trace);
    }

    @Override
    public void onToolbarClick(int viewId) {
        AnimatorListenerAdapter adapter;

        if (viewId == R.id.action_change) {
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The picker opens only after the hide animation ends.
                    pickPhoto(BaseEditorActivity.GALLERY_PIC_REQUEST);
                }
            };
            // -1 matches no case in onButtonClick, so no grid slot is active while the picker is
            // open.
            selectedOperation = -1;
            hidePanel(adapter);
        } else {
            super.onToolbarClick(viewId);
        }
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        showEffectOptions = true;
        // Starts with the foreground selected and the first filter on both layers; allFilters must
        // not be empty.
        halfEffect = false;
        fgOp = allFilters.get(0);
        bgOp = allFilters.get(0);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        // Both views are looked up without a null check, so the layout must contain them.
        contentView.findViewById(R.id.action_change).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.action_random).setVisibility(View.GONE);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_PIP_EDITOR);
    }

    @Override
    public void applyRandomOps() {
        hideCurrentPanel();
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
                    // The index runs 0..length-1, e.g. 12 templates and 0.5 give 6.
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
            // Runs only when randomOps exists. With null, the panel is hidden and
            // selectedOperation cleared, but the view is not updated.
            applyOperation();
        }
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void applyOperation() {
        ((PipEditorView) surfaceView).setFgOperation(fgOp);
        ((PipEditorView) surfaceView).setBgOperation(bgOp);
        ((PipEditorView) surfaceView).setFrameOp(currentAsset);
        ((PipEditorView) surfaceView).setTemplate(templateOp);
    }
}
