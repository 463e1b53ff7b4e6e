/*
 * Drives a collage editor drawn by a FramebufferCollageView: it picks the background asset, the
 * colour filter and the border colour, and fills empty grid cells with new photos. initHelper sets
 * the starting filter, asset and colour, and start then pushes the background and filter to the
 * view. Later taps reach the view through onButtonClick, which uses selectedOperation to decide
 * which field to change. The add menu item and the add toolbar action both count the empty
 * overlays and open the photo selector only after the panel-hide animation ends.
 */
package com.velsavex.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.editor.part.BlurBgPartHelper;
import com.velsavex.corephoto.editor.part.PhotoPartHelper;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.render.FramebufferCollageView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.GlOverlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.util.ToastHelper;

import java.util.ArrayList;

public class BackgroundEditorHelper extends CollageEditorHelper {



    /**
     * Last colour chosen on the palette, kept so the palette can reopen on it (menu id 6).
     */
    private int borderColor;

    public BackgroundEditorHelper(BaseEditorActivity activity) {
        super(activity);
    }

    /**
     * Built only once per helper. The third argument of each item is the menu id that onMenuClick
     * switches on: 6 and 104 are handled here and the rest go to the superclass.
     */
    @Override
    protected void addMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();

            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_bg), "menus/menu_bg.png", 8));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_frame), "menus/menu_frame.png", 2));

            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_border), "menus/menu_frame.png", 6));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_add), "menus/menu_add.png", 104));
        }
    }

    /**
     * Pushes both the background asset and the filter picked in initHelper to the view, so the
     * first frame shows them before any tap.
     */
    @Override
    public void start() {
        super.start();
        ((FramebufferCollageView) surfaceView).setBgOperation(currentAsset);
        applyOperation();
    }

    /**
     * Indexes past the end of items are ignored. selectedOperation 1 makes the tapped source the
     * filter, 2 makes it the background asset, and any other value only refreshes the highlight.
     */
    @Override
    public void onButtonClick(int index) {
        if (index < items.size()) {
            BlendSource source = items.get(index);

            switch (selectedOperation) {
                case 1:
                    currentFilter = source;
                    selectedItemIndex = index;
                    surfaceView.setOperation(currentFilter);
                    break;
                case 2:
                    currentAsset = source;
                    selectedItemIndex = index;
                    ((FramebufferCollageView) surfaceView).setBgOperation(currentAsset);
                    break;
            }
            updateItemHighlight(false);
        }
    }

    /**
     * Stores the colour as well as forwarding it, so the palette starts from it the next time it
     * opens.
     */
    @Override
    public void onColorChanged(int color) {
        borderColor = color;
        ((FramebufferCollageView) surfaceView).setBorderColor(color);
    }

    /**
     * Appends the path to imagePaths rather than replacing an entry, and puts the image in the
     * view's current overlay. Nothing happens when either the list or the path is null.
     */
    @Override
    public void replaceImagePath(String path) {
        Log.d("BaseEditorHelper", "changeImage");

        if (imagePaths != null && path != null) {
            imagePaths.add(path);
            ((FramebufferCollageView) surfaceView).setCurOverlayImage(path);
        }
    }
    /**
     * Indexes past the menu end are ignored, and every other id falls through to the superclass.
     */
    @Override
    public void onMenuClick(int index) {
        if (index >= menuItems.size())
            return;

        final SizedItem item = (SizedItem) menuItems.get(index);

        switch (item.getMenuId()) {
            case 6:
                // The palette is toggled in onAnimationEnd, so it opens only after the current
                // panel has finished hiding.
                hidePanel(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleColorPalette(6, borderColor);
                    }
                });
                break;
            case 104:

                ((FramebufferCollageView) surfaceView).setCurOverlayId(-1);
                // The current overlay is cleared first, and then the number of empty cells becomes
                // the number of photos to ask for. For example, 2 empty cells open the selector
                // for 2 photos, while 0 shows the all-filled toast instead.
                final int iIndex = ((FramebufferCollageView) surfaceView).getNumOfEmptyOverlays();
                if (iIndex > 0) {
                    AnimatorListenerAdapter addListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            openMultiPhotoSelector(iIndex);
                        }
                    };
                    // Resetting selectedOperation stops later item taps from acting on the
                    // previously open menu.
                    selectedOperation = -1;
                    hidePanel(addListener);

                } else {
                    ToastHelper.show(activity, activity.getString(R.string.str_all_grids_filled));
                }
                break;

            default:
                super.onMenuClick(index);
        }

    }

    /**
     * A GlOverlay is handled by collageMenu and sets overlayActive; a null overlay gets no helper;
     * any other overlay is resolved by the superclass.
     */
    @Override
    protected OperationHelper findHelperFor(Overlay overlay) {
        OperationHelper helper = null;
        if (null == overlay) {
            helper = null;
        } else if (overlay instanceof GlOverlay) {
            overlayActive = true;
            helper = collageMenu;
        } else {
            helper = super.findHelperFor(overlay);
        }

        return helper;
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new FramebufferCollageView(activity, this, trace);
    }

    /**
     * The add action repeats the add-menu path: clear the current overlay, count empty cells, then
     * open the selector after the hide animation or show the toast. Other toolbar ids go to the
     * superclass.
     */
    @Override
    public void onToolbarClick(int resId) {

        if (resId == R.id.action_add) {
            ((FramebufferCollageView) surfaceView).setCurOverlayId(-1);
            final int iIndex = ((FramebufferCollageView) surfaceView).getNumOfEmptyOverlays();
            if (iIndex > 0) {
                AnimatorListenerAdapter addListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openMultiPhotoSelector(iIndex);
                    }
                };
                selectedOperation = -1;
                hidePanel(addListener);

            } else {
                ToastHelper.show(activity, activity.getString(R.string.str_all_grids_filled));
            }
            return;
        }

        super.onToolbarClick(resId);
    }

    /**
     * Reads index 0 of allFilters and assetFilters after super.initHelper, so both lists must be
     * non-empty by then.
     */
    @Override
    protected void initHelper() {
        super.initHelper();

        currentFilter = allFilters.get(0);
        currentAsset = assetFilters.get(0);
        borderColor = 0x954535;
    }

    /**
     * Replaces whatever set the superclass loaded with the one stored for this collage mode.
     */
    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_F);
    }

    /**
     * Walks the configured tokens in order. "1" picks a new background asset, "11" randomizes the
     * secondary helper (which must be a PatternEditor for the cast), and "0" picks and applies a
     * new filter. Unknown tokens are skipped.
     */
    @Override
    public void applyRandomOps() {

        if (randomOps != null) {
            for (String s : randomOps) {
                if ("1".equals(s)) {
                    randomizeAsset();
                    ((FramebufferCollageView) surfaceView).setBgOperation(currentAsset);
                } else if ("11".equals(s)) {
                    ((PatternEditor) secondaryHelper).randomize();
                } else if ("0".equals(s)) {
                    randomizeFilter();
                    applyOperation();
                }
            }

        }
    }

    @Override
    protected void applyOperation() {
        surfaceView.setOperation(currentFilter);
    }

    @Override
    protected void createSecondaryHelper() {
        secondaryHelper = new BlurBgPartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
    }

    /**
     * collageMenu and overlayHelper are the same object, the one findHelperFor returns for a
     * GlOverlay.
     */
    @Override
    protected void createOverlayHelper() {
        collageMenu = new PhotoPartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        overlayHelper = collageMenu;
    }

}
