/*
 * Edits a photo on a ShapeEditorGLSV, with a shape menu alongside background, effect, drawing,
 * sticker, text and crop entries. A ShapePart built in initHelper handles the shape entry (id 101)
 * itself, and all other entries fall through to the shared menu handling. When loading finishes,
 * the shape is applied and the background part is notified before the shared load completion runs.
 * Random operations can pick a new shape or background pattern. applyOperation sends the current
 * filter, initially the first in allFilters, to the surface.
 */
package com.velsavex.corephoto.editor;

import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.part.background.BackgroundPart;
import com.velsavex.corephoto.part.background.ShapePart;
import com.velsavex.corephoto.render.ShapeEditorGLSV;

import java.util.ArrayList;

public class MainMenuEditor extends PhotoEditorHelper {

    /**
     * Shape panel; it is created in initHelper, so any call routed to it assumes setup has
     * completed.
     */
    private ShapePart menuPanel;

    public MainMenuEditor(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void addMenuItems() {
        // The list is built only once. Id 101 is handled in this class, and the other ids by the
        // superclass.
        if (menuItems == null) {
            menuItems = new ArrayList();
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_shape_name), "menus/menu_shape.png", 101));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_bg), "menus/menu_bg.png", 8));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
            menuItems.add(new LabeledItem(this.activity.getString(R.string.editor_common_crop), "menus/menu_crop.png", 12));
        }
    }

    @Override
    public void start() {
        super.start();
        // Sends the current filter to the surface as soon as the editor starts.
        this.applyOperation();
    }

    @Override
    public void onLoadFinished(boolean isShowing) {
        // The shape and the background are refreshed before the superclass completes loading.
        menuPanel.applyShape();
        ((PatternEditor) secondaryHelper).notifyChanged();
        super.onLoadFinished(isShowing);
    }

    @Override
    public void onMenuClick(int index) {
        // The open panel is hidden even when the index turns out to be out of range.
        hideCurrentPanel();
        if (index >= menuItems.size()) return;
        if (((SizedItem) menuItems.get(index)).getMenuId() == 101) {
            // The shape panel becomes the active helper and opens with no target.
            currentHelper = menuPanel;
            currentHelper.attachTarget(null);
        } else {
            super.onMenuClick(index);
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new ShapeEditorGLSV(this.activity, this, this.trace);
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        // The default filter is the first one in the shared list.
        currentFilter = allFilters.get(0);
        // Built after the superclass setup and given the current surface view.
        menuPanel = new ShapePart((BaseEditorActivity) this.activity, this, (BaseEditorGLSurfaceView) this.surfaceView);
        menuPanel.init();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        this.rootView.findViewById(R.id.action_random).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.action_change).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Replaces the superclass value set with the shape-editor set.
        this.randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_SHAPE_EDITOR);
    }

    @Override
    public void applyRandomOps() {
        if (this.randomOps != null) {
            for (String op : this.randomOps) {
                // Op "10" picks a random shape and op "11" a random background pattern; the shared
                // random steps run after both.
                if ("10".equals(op)) {
                    this.menuPanel.randomizeShape();
                } else if ("11".equals(op)) {
                    ((PatternEditor) this.secondaryHelper).randomize();
                }
            }
        }
        super.applyRandomOps();
    }

    @Override
    protected void applyOperation() {
        this.surfaceView.setOperation(this.currentFilter);
    }

    @Override
    protected void createSecondaryHelper() {
        // Here the secondary helper is a plain BackgroundPart, not the blurred one used by
        // CascadeEditor.
        this.secondaryHelper = new BackgroundPart((BaseEditorActivity) this.activity, this, (BaseEditorGLSurfaceView) this.surfaceView);
    }

}
