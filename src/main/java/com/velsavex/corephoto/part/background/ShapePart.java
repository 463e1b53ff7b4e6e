/*
 * Lets the user pick a shape from five preloaded groups and applies it to the view as its
 * operation. The first menu level lists one entry per group, with ids 201 to 205. Clicking one
 * swaps in that group's list after the panel hides. A button click inside a group then applies the
 * chosen shape. randomShape picks a group and a shape at random, and stores the pick in AppConfig.
 */
package com.velsavex.corephoto.part.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ShapePart extends OperationHelper {
    protected List<BlendSource> basicShapes = ItemLoader.load("basic/", 27, 1, false);
    protected List<BlendSource> heartShapes = ItemLoader.load("hearts/", 24, 1, false);
    protected List<BlendSource> flowerShapes = ItemLoader.load("flowers/", 21, 1, false);
    protected List<BlendSource> coolShapes = ItemLoader.load("cool/", 32, 1, false);
    protected List<BlendSource> animalShapes = ItemLoader.load("animals/", 21, 1, false);

    /**
     * Holds the group last chosen in onMenuClick. An id outside 201 to 205 leaves the previous
     * group in place.
     */
    protected List<BlendSource> currentList;
    private BlendSource selectedShape;

    public ShapePart(BaseEditorActivity activity, PhotoEditorHelper toolBar, BaseEditorGLSurfaceView operator) {
        super(activity, toolBar, operator);
        // Field initializers run before this body, so heartShapes is already loaded. The default
        // shape is the first heart, and heartShapes must be non-empty.
        if(selectedShape == null){
            selectedShape = heartShapes.get(0);
        }
    }

    @Override
    public void onButtonClick(int operation) {
        // Here operation is a position in the shown group's list. The switch tests
        // getCurrentIndex, which carries the group id that onMenuClick passed to setItems.
        BlendSource operationTarget = (BlendSource) getItems().get(operation);
        setState(operation);
        setFlag(false);

        switch (getCurrentIndex()) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                selectedShape = operationTarget;
                applyShape();
                break;
        }
    }

    @Override
    public void onMenuClick(int position) {
        if (position >= items.size()) {
            return;
        }

        SizedItem sizedItem = (SizedItem) items.get(position);
        int menuId = sizedItem.getMenuId();
        switch (menuId) {
            case 201:
                currentList = basicShapes;
                break;
            case 202:
                currentList = heartShapes;
                break;
            case 203:
                currentList = flowerShapes;
                break;
            case 204:
                currentList = coolShapes;
                break;
            case 205:
                currentList = animalShapes;
                break;
        }

        hidePanel(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The group id is passed along with the list, so onButtonClick later recognises
                // that a shape group is showing.
                ShapePart.this.setItems(sizedItem.getMenuId(), currentList);
            }
        });
    }

    @Override
    public void prepare() {
        ensureItems();
    }

    @Override
    protected void ensureItems() {
        // The group menu is built only once. Later calls keep the existing list.
        if (items == null) {
            items = new ArrayList<>();

            items.add(new LabeledItem(activity.getString(R.string.editor_shape_basic), "menus/menu_shape_basic.png", 201));
            items.add(new LabeledItem(activity.getString(R.string.editor_shape_heart), "menus/menu_shape.png", 202));
            items.add(new LabeledItem(activity.getString(R.string.editor_shape_flower), "menus/menu_shape_flower.png", 203));
            items.add(new LabeledItem(activity.getString(R.string.editor_shape_cool), "menus/menu_shape_cool.png", 204));
            items.add(new LabeledItem(activity.getString(R.string.editor_shape_animal), "menus/menu_shape_animal.png", 205));
        }
    }

    public BlendSource randomShape() {
        // Math.random is below 1, so i is 0 to 4 and picks one of the five groups. The default
        // branch covers i = 4.
        int i = (int) (Math.random() * 5 );
        List<BlendSource> ls = null;

        switch (i){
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
        BlendSource shape = null;
        if(ls!=null && ls.size()>0){
            int ri = (int)(Math.random()*ls.size());
            shape = ls.get(ri);

            // remembers the group and position of the chosen shape
            AppConfig.getInstance().putInt("PREF_SHAPE_ID" , i*1000 + ri);
        }
        // If the chosen group is empty, the first basic shape is returned instead.
        return shape==null? basicShapes.get(0): shape;
    }

    public void randomizeShape() {
        selectedShape = randomShape();

        applyShape();
    }

    public void applyShape(){
        view.setOperation(selectedShape);
    }
}
