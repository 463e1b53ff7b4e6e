/*
 * Adds shape masks to the camera screen: the user picks a category, then a shape, and the camera
 * surface renders the current filter, the selected shape and the current asset. initHelper loads
 * five category lists. The choice persists as PREF_SHAPE_ID, encoded as category times 1000 plus
 * index: restoreShapeChoice decodes it during setup, while onButtonClick and pickRandomShape write
 * it. The toolbar button opens the category list (operation 9), and a selection there switches to
 * the shape grid (operation 201).
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.effects.PassThroughEffect;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.render.CameraGLSV;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ShapeEditor extends PhotoCaptureHelper {

    /**
     * Category lists. In every switch and in the category menu, indices 0 to 4 run basic, heart,
     * flower, cool, animal.
     */
    protected List<BlendSource> flowerShapes;
    protected List<BlendSource> heartShapes;
    protected List<BlendSource> basicShapes;
    protected List<BlendSource> coolShapes;
    protected List<BlendSource> animalShapes;

    /**
     * Index of the open category, used as the thousands part of the stored shape id.
     */
    protected int shapeCategory;

    protected BlendSource selectedShape;

    /**
     * Category entries shown by the toolbar list, with ids 201 to 205.
     */
    private List<BlendSource> shapeMenuItems;

    public ShapeEditor(BaseCameraActivity activity) {
        super((activity));
    }

    private void pickRandomShape() {
        List<BlendSource> items = null;
        // Picks a uniform category from 0 to 4; category 4 is handled by the default branch.
        int category = (int) (Math.random() *5);
        switch (category) {
            case 0:
                items = basicShapes;
                break;
            case 1:
                items = heartShapes;
                break;
            case 2:
                items = flowerShapes;
                break;
            case 3:
                items = coolShapes;
                break;
            default:
                items = animalShapes;
                break;
        }
        if(items != null && items.size() > 0) {
            int index = (int) (Math.random() * items.size());
            selectedShape = items.get(index);
            // For example, category 2 with index 13 is stored as 2013.
            AppConfig.getInstance().putInt("PREF_SHAPE_ID", (category * 1000) + index);
        }
    }

    private void restoreShapeChoice() {
        // The stored id is category * 1000 + index within the category.
        int shapeId = AppConfig.getInstance().getInt("PREF_SHAPE_ID", 1001);
        int category = shapeId / 1000;
        int index = (int) (shapeId % 1000);
        List<BlendSource> ls = null;
        switch (category) {
            case 0:
                ls = basicShapes;
                break;
            case 1:
                ls = heartShapes;
                break;
            case 2:
                ls = flowerShapes;
                break;
            case 3:
                ls = coolShapes;
                break;
            default:
                ls = animalShapes;
                break;
        }
        // An index outside the list leaves the shape unchanged, and if no shape is set by then,
        // the first basic shape is used.
        if(ls != null && ls.size() > index) {
            selectedShape = ls.get(index);
        }
        if(selectedShape == null) {
            selectedShape = basicShapes.get(0);
        }
    }

    /**
     * Ids 201 to 205 follow the same order as the category indices, so the tapped position also
     * serves as shapeCategory.
     */
    protected List<BlendSource> createShapeMenuItems() {
        List<BlendSource> menus = new ArrayList();
        menus.add(new LabeledItem(activity.getString(R.string.editor_shape_basic), "menus/menu_shape_basic.png", 201));
        menus.add(new LabeledItem(activity.getString(R.string.editor_shape_heart), "menus/menu_shape.png", 202));
        menus.add(new LabeledItem(activity.getString(R.string.editor_shape_flower), "menus/menu_shape_flower.png", 203));
        menus.add(new LabeledItem(activity.getString(R.string.editor_shape_cool), "menus/menu_shape_cool.png", 204));
        menus.add(new LabeledItem(activity.getString(R.string.editor_shape_animal), "menus/menu_shape_animal.png", 205));
        return menus;
    }

    @Override
    public void start() {
        super.start();
        this.applyOperation();
    }

    @Override
    public void onButtonClick(int index) {
        // In the shape grid, index is a position within the open category and is saved together
        // with that category.
        if(selectedOperation == 201) {
            selectedShape = items.get(index);
            int shapeId = shapeCategory * 1000 + index;
            AppConfig.getInstance().putInt("PREF_SHAPE_ID", shapeId);
        } else if (selectedOperation == 9){
            switch (((SizedItem) shapeMenuItems.get(index)).getMenuId()) {
                case 201:
                    items = basicShapes;
                    break;
                case 202:
                    items = heartShapes;
                    break;
                case 203:
                    items = flowerShapes;
                    break;
                case 204:
                    items = coolShapes;
                    break;
                case 205:
                    items = animalShapes;
                    break;
            }
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shapeCategory = index;
                    toggleGridPanel(201);
                }
            });
        }
        // The superclass receives every button click after the shape handling.
        super.onButtonClick(index);
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new CameraGLSV(activity, this, trace);
    }

    @Override
    public void onToolbarClick(int id) {
        if (id == R.id.camera_r1_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The list panel shows the category entries with no entry highlighted.
                    items = shapeMenuItems;
                    selectedItemIndex = -1;
                    toggleListPanel(9);
                }
            });
        } else {
            super.onToolbarClick(id);
        }
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        showEffectOptions = false;
        // The shape lists must be loaded before restoreShapeChoice reads them.
        basicShapes = ItemLoader.load("basic/", 27, 7, true);
        heartShapes = ItemLoader.load("hearts/", 24, 7, true);
        flowerShapes = ItemLoader.load("flowers/", 21, 7, true);
        coolShapes = ItemLoader.load("cool/", 32, 7, true);
        animalShapes = ItemLoader.load("animals/", 21, 7, true);
        restoreShapeChoice();
        shapeMenuItems = createShapeMenuItems();
        // The default filter is the fifth one in the shared list.
        currentFilter = allFilters.get(4);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_SHAPE_CAMERA);
    }

    @Override
    public void applyRandomOps() {
        if(randomOps != null) {
            for (String op : randomOps) {
                // Op "10" picks a random shape before the shared random steps run.
                if("10".equals(op)) pickRandomShape();
            }
        }
        super.applyRandomOps();
    }

    @Override
    public void applyOperation() {
        // A pass-through filter is replaced by the second shared filter before rendering.
        if(currentFilter instanceof PassThroughEffect) currentFilter = allFilters.get(1);
        surfaceView.setOperation(currentFilter, selectedShape, currentAsset);
    }
}
