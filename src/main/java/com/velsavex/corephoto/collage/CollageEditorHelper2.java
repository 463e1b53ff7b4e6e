/*
 * Drives a grid-layout collage editor drawn by a CollageEditorView: the user picks a layout for
 * the photo count, adjusts border width and radius, applies filters, and fills or swaps cell
 * images. initHelper chooses the starting layout, randomly or from an intent extra, and gives it
 * to the view before the superclass setup runs. Four resize-handle ImageViews follow the view's
 * viewport whenever a CurveBase or FitTransformFilter overlay is active. When no such overlay is
 * active they are parked at x = -3000 instead of being hidden. The handlesActive flag, set in
 * findHelperFor, onOverlayChanged and hideOverlayHandles, decides whether overlay updates
 * reposition the handles or park them.
 */
package com.velsavex.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.editor.part.BlurBgPartHelper;
import com.velsavex.corephoto.editor.part.PartOverlayHelper;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.render.CollageEditorView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.FitTransformFilter;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.effects.EffectListFactory;
import com.aldalio.module.base.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorHelper2 extends CollageEditorHelper {

    /**
     * Half of a handle's height in pixels, worked out on first use, so that each handle is centred
     * on its anchor point.
     */
    private int handleSize;
    /**
     * Handles in top, right, bottom, left order, looked up by id from rootView in the constructor.
     */
    private ImageView[] resizeHandles = new ImageView[4];
    /**
     * True while the selected overlay should show resize handles; onOverlayUpdated moves the
     * handles only while it is set.
     */
    private boolean handlesActive;
    /**
     * Layouts built in initHelper for the current cell count; they also serve as the grid items of
     * the layout menu (id 101).
     */
    private List<BlendSource> layouts;
    /**
     * Layout currently applied to the view. initHelper replaces it only when it is still null.
     */
    protected BlendSource currentLayout;



    /**
     * Uses the activity's root_rl view as the root and passes no callback.
     */
    public CollageEditorHelper2(BaseEditorActivity activity) {
        this(activity, activity.findViewById(R.id.root_rl), null);
    }

    public CollageEditorHelper2(BaseEditorActivity activity, View rootView, EditorCallback callback) {
        super(activity, rootView, callback);
        resizeHandles[0] = (ImageView) rootView.findViewById(R.id.resize_handle1);
        resizeHandles[1] = (ImageView) rootView.findViewById(R.id.resize_handle2);
        resizeHandles[2] = (ImageView) rootView.findViewById(R.id.resize_handle3);
        resizeHandles[3] = (ImageView) rootView.findViewById(R.id.resize_handle4);

        // After a layout pass the handles are made visible but moved off-screen, so later
        // placement only needs setX and setY. The listener is then removed through handle 0's tree
        // observer.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                resizeHandles[0].setVisibility(View.VISIBLE);
                resizeHandles[1].setVisibility(View.VISIBLE);
                resizeHandles[2].setVisibility(View.VISIBLE);
                resizeHandles[3].setVisibility(View.VISIBLE);

                resizeHandles[0].setX(-3000);
                resizeHandles[1].setX(-3000);
                resizeHandles[2].setX(-3000);
                resizeHandles[3].setX(-3000);

                resizeHandles[0].getViewTreeObserver().removeOnGlobalLayoutListener( this );
            }
        });
    }

    /**
     * Runs on the UI thread because it is also called from overlay callbacks. The viewport is in
     * normalised units and y is flipped as 1 - value, since the viewport's y runs the opposite way
     * to the screen's.
     */
    private void updateResizeHandles() {

        activity.runOnUiThread(() -> {
            RectF viewPort = ((CollageEditorView) surfaceView).getViewPort();

            if (viewPort != null) {
                // The handle height is read lazily, because it stays 0 until the views have been
                // laid out.
                if (handleSize == 0)
                    handleSize = resizeHandles[0].getHeight() / 2;

                // top
                float x = (viewPort.left + viewPort.right / 2);
                // Example: left 0.1 and right 0.6 give x = 0.1 + 0.3 = 0.4. On a 1000 px wide view
                // that is 400 px, minus handleSize, plus screenOffsetX.
                float y = (1 - viewPort.top);

                // The cast to int truncates the pixel value before the half-size is subtracted.
                int focusX = (int) (x * surfaceView.getWidth()) - handleSize;
                int focusY = (int) (y * surfaceView.getHeight()) - handleSize + (int) 0;

                resizeHandles[0].setX(focusX + screenOffsetX);
                resizeHandles[0].setY(focusY);

                // right
                x = (viewPort.left + viewPort.right);
                // The right handle sits at left + right horizontally and halfway down by bottom /
                // 2.
                y = (1 - viewPort.top - viewPort.bottom / 2);

                focusX = (int) (x * surfaceView.getWidth()) - handleSize;
                focusY = (int) (y * surfaceView.getHeight()) + (int) 0 - handleSize;

                resizeHandles[1].setX(focusX + screenOffsetX);
                resizeHandles[1].setY(focusY);

                // bottom
                x = (viewPort.left + viewPort.right / 2);
                // The bottom handle shares the top handle's x and is placed at top + bottom.
                y = (1 - viewPort.top - viewPort.bottom);

                focusX = (int) (x * surfaceView.getWidth()) - handleSize;
                focusY = (int) (y * surfaceView.getHeight()) - handleSize + (int) 0;

                resizeHandles[2].setX(focusX + screenOffsetX);
                resizeHandles[2].setY(focusY);

                // left
                x = (viewPort.left);
                // The left handle sits at the viewport's left edge, at the same height as the
                // right handle.
                y = (1 - viewPort.top - viewPort.bottom / 2);

                focusX = (int) (x * surfaceView.getWidth()) - handleSize;
                focusY = (int) (y * surfaceView.getHeight()) + (int) 0 - handleSize;

                resizeHandles[3].setX(focusX + screenOffsetX);
                resizeHandles[3].setY(focusY);

            } else {
                // With no viewport, all four handles are parked off-screen.
                resizeHandles[0].setX(-3000);
                resizeHandles[1].setX(-3000);
                resizeHandles[2].setX(-3000);
                resizeHandles[3].setX(-3000);
            }

        });
    }

    /**
     * Picks a random layout, applies it, relays out the overlays and syncs their bounds, the same
     * three view calls used when a layout is tapped. It does not request a render itself;
     * applyRandomOps does that at the end.
     */
    private void applyRandomLayout() {

        currentLayout = pickRandom(layouts);
        ((CollageEditorView) surfaceView).setLayout(currentLayout);
        ((CollageEditorView) surfaceView).layoutOverlays(false);
        ((CollageEditorView) surfaceView).syncOverlayBounds();
    }

    /**
     * Built only once. Ids 101 (layout) and 102 (border) are handled here and the rest go to the
     * superclass.
     */
    @Override
    protected void addMenuItems() {

        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_collage_layout), "menus/menu_layout.png", 101));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_border), "menus/menu_border_adjust.png", 102));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_bg), "menus/menu_bg.png", 8));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_reso), "menus/menu_reso.png", 3));
        }
    }

    /**
     * The result comes straight from the view's check that no overlay holds an image.
     */
    @Override
    public boolean goBack() {
        return ((CollageEditorView) surfaceView).areAllOverlaysEmpty();
    }

    @Override
    public void start() {
        super.start();
        applyOperation();
    }

    /**
     * selectedItemIndex is set and highlighted before the switch, even for operations the
     * superclass then handles. There is no bounds check on index here.
     */
    @Override
    public void onButtonClick(int index) {

        selectedItemIndex = index;
        updateItemHighlight(false);

        BlendSource operation = items.get(index);

        switch (selectedOperation) {
            case 1:
                currentFilter = operation;
                selectedItemIndex = index;
                applyOperation();
                break;
            // Applies the tapped layout, then relays out and syncs the overlays to the new cells
            // and asks for a redraw.
            case 101:
                currentLayout = items.get(index);
                ((CollageEditorView) surfaceView).setLayout(currentLayout);
                ((CollageEditorView) surfaceView).layoutOverlays(false);
                ((CollageEditorView) surfaceView).syncOverlayBounds();
                surfaceView.requestRender();
                break;
            default:
                super.onButtonClick(index);
                break;
        }
    }

    /**
     * A CurveBase overlay turns on the handles and places them; any other overlay is passed to the
     * superclass. Both paths run on the UI thread.
     */
    @Override
    public void onOverlayChanged( final Overlay overlay) {
        activity.runOnUiThread( () -> {

            if (overlay instanceof CurveBase) {
                handlesActive = true;
                updateResizeHandles();
            }

            else super.onOverlayChanged(overlay);
        });

    }

    /**
     * Swaps the image of the selected cell; a null path is ignored.
     */
    @Override
    public void replaceImagePath(String path) {

        if (path != null) {
            ((CollageEditorView) surfaceView).replaceSelectedImage(path);
        }
    }

    /**
     * The slider value is divided by 20, the inverse of the ×20 used when the panel opens. For
     * example, 40 gives a width of 2.
     */
    @Override
    public void onRangeChanged(float value) {

        ((CollageEditorView) surfaceView).setBorderWidth(value / 20);
        surfaceView.requestRender();
    }

    /**
     * The current panel is hidden at once. For 101 and 102 the new panel opens from the listener
     * after the hide animation; other ids go to the superclass and return early.
     */
    @Override
    public void onMenuClick(int index) {
        if (index >= menuItems.size())
            return;

        final SizedItem item = (SizedItem) menuItems.get(index);

        hideCurrentPanel();

        AnimatorListenerAdapter listener;

        switch (item.getMenuId()) {
            case 101:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = layouts;
                        // items is pointed at layouts, so that later onButtonClick indexes refer
                        // to layouts, and the current layout is highlighted.
                        selectedItemIndex = layouts.indexOf(currentLayout);
                        toggleGridPanel(101);
                    }
                };
                break;
            case 102:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Width is scaled ×20 and radius ×10 so the sliders match onRangeChanged
                        // and onRange2Changed. For example, a width of 2 shows as 40 and a radius
                        // of 3 as 30.
                        toggleDualRangePanel(102, ((CollageEditorView) surfaceView).getBorderWidth() * 20, ((CollageEditorView) surfaceView).getBorderRadius() * 10);
                    }
                };
                break;

            default:
                super.onMenuClick(index);
                return;

        }

        hidePanel(listener);
    }

    /**
     * Handles follow the overlay only while they are active and the overlay is a CurveBase.
     * Otherwise they are parked and the update goes to the superclass.
     */
    @Override
    public void onOverlayUpdated(Overlay overlay) {
        if (handlesActive && ( overlay instanceof CurveBase)) {
            updateResizeHandles();
        }
        else {
            activity.runOnUiThread(() -> {
                resizeHandles[0].setX(-3000);
                resizeHandles[1].setX(-3000);
                resizeHandles[2].setX(-3000);
                resizeHandles[3].setX(-3000);
            });
            super.onOverlayUpdated(overlay);
        }
    }
    /**
     * handlesActive is cleared on every call and set again only for a FitTransformFilter, which is
     * handled by collageMenu. Null gets no helper, and other overlays are resolved by the
     * superclass.
     */
    @Override
    protected OperationHelper findHelperFor(Overlay overlay) {
        handlesActive = false;

        OperationHelper helper = null;
        if (null == overlay) {
            helper = null;
        } else if (overlay instanceof FitTransformFilter) {
            handlesActive = true;
            helper = collageMenu;
        } else {
            helper = super.findHelperFor(overlay);
        }

        if (handlesActive) {
            updateResizeHandles();
        }
        else {
            resizeHandles[0].setX(-3000);
            resizeHandles[1].setX(-3000);
            resizeHandles[2].setX(-3000);
            resizeHandles[3].setX(-3000);
        }

        return helper;
    }

    /**
     * The slider value is divided by 10, matching the ×10 used when the border panel opens.
     */
    @Override
    public void onRange2Changed(float value) {

        ((CollageEditorView) surfaceView).setBorderRadius(value / 10);
        surfaceView.requestRender();
    }


    /**
     * Overwrites entry 0 of imagePaths, so the list must already hold an entry. The view then
     * replaces the selected image and resets it.
     */
    public void replaceImage(String path) {

        if (path != null) {
            imagePaths.set(0, path);
            ((CollageEditorView) surfaceView).replaceSelectedImageAndReset(path);
        }

    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new CollageEditorView(activity, this, trace);
    }

    /**
     * For the add action, the number of empty cells becomes the photo count for the selector,
     * opened after the hide animation; with no empty cell a toast is shown instead. Other ids go
     * to the superclass.
     */
    @Override
    public void onToolbarClick(int resId) {

        if (resId == R.id.action_add) {
            int emptyCount = ((CollageEditorView) surfaceView).getNumOfEmptyOverlays();
            if (emptyCount > 0) {
                final int overlayIndex = emptyCount;

                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openMultiPhotoSelector(overlayIndex);
                    }
                };

                selectedOperation = -1;// reset the selected menu id
                hidePanel(listener);

            } else {
                ToastHelper.show(activity, activity.getString(R.string.str_all_grids_filled));
            }
            return;
        }
        super.onToolbarClick(resId);
    }

    /**
     * The layout must be chosen and set on the view before super.initHelper runs. currentFilter is
     * read afterwards, so allFilters must be non-empty by then.
     */
    @Override
    protected void initHelper() {

        // The cell count comes from the image paths, or from the overlays when no paths were
        // given.
        int numCells = imagePaths.size();
        if (numCells == 0)
            numCells = overlays.size();

        layouts = EffectListFactory.createSecondaryGroup(numCells);

        // Random index in [0, layouts.size()); an INTENT_TEMPLATE_INDEX extra overrides it.
        int index = (int) (Math.random() * layouts.size());

        // a template index passed with the intent wins over the random one
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            index = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }

        if (currentLayout == null) {
            // An index past the end falls back to 0. For example, an extra of 7 with 5 layouts
            // selects layout 0.
            if (index >= layouts.size())
                index = 0;
            currentLayout = layouts.get(index);

        }


        ((CollageEditorView) surfaceView).setLayout(currentLayout);

        super.initHelper();
        currentFilter = allFilters.get(0);
    }

    /**
     * Replaces whatever set the superclass loaded with the one stored for this collage mode.
     */
    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_G);
    }

    /**
     * Applies tokens in order. "10" picks a random layout, "11" randomizes the secondary helper
     * (which must be a PatternEditor for the cast), and "0" picks and applies a random filter.
     */
    @Override
    public void applyRandomOps() {

        if (randomOps != null) {
            for (String s : randomOps) {
                if ("10".equals(s)) {
                    applyRandomLayout();
                } else if ("11".equals(s)) {
                    ((PatternEditor) secondaryHelper).randomize();
                } else if ("0".equals(s)) {
                    currentFilter =  pickRandom(allFilters);
                    applyOperation();
                }
            }

        }

        // One render request after all tokens, whichever of them ran.
        surfaceView.requestRender();
    }

    @Override
    protected void applyOperation() {
        surfaceView.setOperation(currentFilter);
    }

    /**
     * Clears handlesActive and parks the handles before the superclass hides its own handles.
     */
    @Override
    protected void hideOverlayHandles() {
        handlesActive = false;

        resizeHandles[0].setX(-3000);
        resizeHandles[1].setX(-3000);
        resizeHandles[2].setX(-3000);
        resizeHandles[3].setX(-3000);
        super.hideOverlayHandles();
    }

    /**
     * Passes the overlayRotatable flag to the new helper through setLoading.
     */
    @Override
    protected void createSecondaryHelper() {
        secondaryHelper = new BlurBgPartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        secondaryHelper.setLoading(overlayRotatable);
    }

    /**
     * collageMenu doubles as overlayHelper and is what findHelperFor returns for a
     * FitTransformFilter.
     */
    @Override
    protected void createOverlayHelper() {
        collageMenu = new PartOverlayHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        collageMenu.setLoading(overlayRotatable);
        overlayHelper = collageMenu;
    }
}
