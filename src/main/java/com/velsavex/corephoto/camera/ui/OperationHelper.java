/*
 * Sub-helper that borrows a parent PhotoEditorHelper's panels and selection state. attachTarget
 * stores an Overlay and calls bindToParent, which gives the parent this helper's item list,
 * registers this as its operation listener and shows the menu list. Back and OK go through
 * confirm, which clears the parent's item selection, tries to hide its current panel and resets
 * the selected operation. Call init before binding so items is not null.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.ui.itemview.ItemViewFactory;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class OperationHelper implements BaseUIHelper.OperationListener {
    protected BaseEditorActivity activity;
    protected BaseEditorGLSurfaceView view;
    protected List<BlendSource> items;
    private PhotoEditorHelper parent;
    protected boolean loading;
    protected Overlay operationTarget;

    public OperationHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView surfaceView) {
        this.activity = activity;
        this.view = surfaceView;
        this.parent = parentHelper;
    }

    public void setTarget(Overlay target) {
        this.operationTarget = target;
    }

    protected void ensureItems() {
        // Creates the list only once, so items filled by a subclass survive later init calls.
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    public void bindToParent() {
        // The parent's selection, list, listener, back button and colors are all replaced before
        // the menu list is shown, so the list opens with nothing selected.
        parent.selectedItemIndex = -1;
        parent.items = items;
        parent.setOperationListener(this);
        parent.hasBackButton = true;
        parent.accentColorId = R.color.colorSecondary;
        parent.statusBarColorId = R.color.colorSecondaryVariant;
        parent.showMenuList();
    }

    public boolean confirm() {
        setState(-1);
        // Returns whether the parent actually hid a panel.
        return parent.hideCurrentPanel();
    }

    protected void showBusy() {
        parent.showBusyLayer();
    }

    protected boolean hidePanel(AnimatorListenerAdapter listener) {
        return parent.hidePanel(listener);
    }

    protected void toggleColorPalette(int operationId, int color) {
        parent.toggleColorPalette(operationId, color);
    }

    protected void toggleOperationPanel(int operationId, int rangeTextId, float value) {
        parent.toggleOperationPanel(operationId, rangeTextId, value);
    }

    protected void hideBusy() {
        parent.hideBusyLayer();
    }

    protected void setState(int state) {
        parent.selectedItemIndex = state;
    }

    protected void setItems(int id, List<BlendSource> newItems) {
        // Swaps the parent's list before the grid opens, so the grid shows newItems.
        parent.items = newItems;
        parent.toggleGridPanel(id);
    }

    protected void addView(ItemViewFactory customView, int id, int index, float value) {
        parent.toggleCustomOperation(customView, id, index, value);
    }

    protected void prepare() {
        ensureItems();
    }

    public void init() {
        prepare();
    }

    protected int getCurrentIndex() {
        return parent.selectedOperation;
    }

    protected void setCurrentIndex(int newIndex) {
        parent.selectedOperation = newIndex;

    }

    public void setLoading(boolean blocking) {
        this.loading = blocking;
    }

    //implementation of OperationListener
    @Override
    public void onRange2Changed(float result) {

    }

    @Override
    public void onButtonClick(int value) {

    }

    @Override
    public void onEffectChanged(boolean success) {

    }

    @Override
    public void onRangeEnd(float result) {

    }

    @Override
    public void onColorChanged(int value) {

    }

    @Override
    public void onRangeChanged(float result) {

    }

    @Override
    public void onRange2End(float result) {

    }

    @Override
    public void onMenuClick(int position) {
    }

    public boolean hide() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        boolean result = confirm();
        setCurrentIndex(-1);
        // When no panel was hidden, the target overlay is dropped, and the result tells the caller
        // the back press was not consumed.
        if (!result) {
            operationTarget = null;
        }
        return result;
    }

    public void onOK() {
        boolean result = confirm();
        setCurrentIndex(-1);
        // Same steps as onBackPressed, without a result.
        if (!result) {
            operationTarget = null;
        }
    }

    public void attachTarget(Overlay overlay) {
        this.operationTarget = overlay;
        bindToParent();
    }

    protected List<BlendSource> getAllItems() {
        return parent.allFilters;
    }

    protected List<BlendSource> getItems() {
        return parent.items;
    }

    protected BlendSource pickRandomItem(List<BlendSource> items) {
        return parent.pickRandom(items);
    }

    protected void setFlag(boolean needFlag) {
        parent.updateItemHighlight(needFlag);
    }

    protected void openPhotoSelector(int code) {
        try {

            // The activity class name comes from a string resource. If it cannot be found, the
            // trace is printed and nothing launches.
            Class classToLaunch = Class.forName(this.activity.getString(R.string.activity_multi_photo_selector));
            Intent intent = new Intent(this.activity, classToLaunch);
            intent.setAction("ACTION_PICK");
            this.activity.startActivityForResult(intent, code);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void showToast(String s) {
        parent.showTextPanel(s);
    }
}
