/*
 * Drives the collage editing screen on top of CollageEditorHelper. It builds the top menu, keeps a
 * list of layout templates sized to the number of photos, and sends layout, border, image and
 * filter changes to the CollageGLSurfaceView that it creates. A menu click opens its panel only
 * after the current panel's hide animation ends. Item clicks in that panel are then routed by
 * selectedOperation. initHelper has to run before the layout menu or the random ops read
 * templates, and the selectedTemplate chosen there reaches the surface in onLoadFinished.
 */
package com.velsavex.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.editor.part.BlurBgPartHelper;
import com.velsavex.corephoto.editor.part.PartHelper;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.render.CollageGLSurfaceView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.layout.shape.ShapeRenderer;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.GlRectOverlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.effects.EffectListFactory;
import com.aldalio.module.base.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CollageEditor extends CollageEditorHelper {
    /**
     * Layout currently shown. initHelper chooses it only while it is still null, and a layout
     * click or the random op "10" replaces it.
     */
    protected ShapeRenderer selectedTemplate;

    /**
     * Layouts built in initHelper for the current photo count. They are shown as grid items under
     * menu 101 and sampled by the random ops, and the field stays null until initHelper runs.
     */
    private List<BlendSource> templates;

    public CollageEditor(BaseEditorActivity activity) {
        // Uses the view with id root_rl as the container and passes no callback.
        this(activity, activity.findViewById(R.id.root_rl), null);
    }

    public CollageEditor(BaseEditorActivity activity, View containerView, EditorCallback callback) {
        super(activity, containerView, callback);
    }

    @Override
    protected void addMenuItems() {
        // The list is built only once. The third argument is the menu id that onMenuClick switches
        // on: 101 and 102 are handled in this class, and the other ids fall through to the
        // superclass.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_collage_layout),
                    "menus/menu_layout.png", 101));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_border),
                    "menus/menu_border_adjust.png", 102));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_bg),
                    "menus/menu_bg.png", 8));

            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect),
                    "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw),
                    "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random),
                    "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker),
                    "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_reso),
                    "menus/menu_reso.png", 3));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text),
                    "menus/menu_text.png", 5));
        }
    }

    @Override
    public boolean goBack() {
        // The result comes straight from the surface's check that all overlays are empty. Nothing
        // else is consulted.
        CollageGLSurfaceView collageGLSurfaceView = (CollageGLSurfaceView) this.surfaceView;
        return collageGLSurfaceView.areAllOverlaysEmpty();
    }

    @Override
    public void start() {
        super.start();
        // Reapplies currentFilter after the base start, so the filter chosen in initHelper is
        // applied once the editor starts.
        applyOperation();
    }

    @Override
    public void onButtonClick(int position) {
        selectedItemIndex = position;
        updateItemHighlight(false);
        BlendSource selectedItem = items.get(position);
        // Routing depends on the open panel (selectedOperation), not on the item: 1 is the effect
        // list and 101 is the layout grid. Any other panel, including -1, is left to the
        // superclass.
        switch (selectedOperation) {

            // effects
            case 1:
                currentFilter = selectedItem;
                selectedItemIndex = position;
                applyOperation();
                break;

            // layout
            case 101:
                // In this panel the items are ShapeRenderer layouts, because onMenuClick swaps
                // items to templates before opening grid 101.
                selectedTemplate = (ShapeRenderer) selectedItem;

                ((CollageGLSurfaceView) surfaceView).setLayout(selectedTemplate, false);
                // The new layout is drawn only on the next render pass, which is why render is
                // requested explicitly.
                surfaceView.requestRender();
                break;

            default:
                super.onButtonClick(position);
                break;
        }
    }

    @Override
    public void replaceImagePath(String imagePath) {
        // A null path is ignored. A non-null path goes to the image slot that the surface has
        // selected.
        if (imagePath != null) {
            ((CollageGLSurfaceView) surfaceView).setSelectedImage(imagePath);
        }
    }

    @Override
    public void onLoadFinished(boolean apply) {
        ((CollageGLSurfaceView) surfaceView).setLayout(selectedTemplate, apply);
        super.onLoadFinished(apply);
    }

    @Override
    public void onRangeChanged(float percentage) {
        ((CollageGLSurfaceView) surfaceView).setBorderWidth(percentage / 20.0f);
    }

    @Override
    public void onRange2Changed(float percentage) {
        ((CollageGLSurfaceView) surfaceView).setBorderRadius(percentage / 5.0f);
    }

    @Override
    public void finishSaving(boolean withQuickExport) {
        super.finishSaving(withQuickExport);
    }

    public void setBackgroundPath(String backgroundPath) {
        if (backgroundPath != null) {
            // Slot 0 of imagePaths is overwritten, so the list must already hold at least one
            // entry, or set throws IndexOutOfBoundsException. The surface then swaps its selected
            // image.
            imagePaths.set(0, backgroundPath);
            ((CollageGLSurfaceView) surfaceView).replaceSelectedImage(backgroundPath);
        }
    }

    @Override
    protected void createSurfaceView() {
        // Every cast to CollageGLSurfaceView in this class depends on this override creating that
        // type.
        surfaceView = new CollageGLSurfaceView(activity, this, trace);

    }

    @Override
    public void onMenuClick(int selectedMenuItem) {
        // Positions past the end of the menu are ignored.
        if (selectedMenuItem >= menuItems.size()) {
            return;
        }
        final SizedItem labeledItem = (SizedItem) menuItems.get(selectedMenuItem);
        hideCurrentPanel();
        switch (labeledItem.getMenuId()) {

            // border
            case 102:
                // The sliders open at the stored width times 20 and the stored radius times 5, the
                // inverse of onRangeChanged and onRange2Changed.
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleDualRangePanel(102, ((CollageGLSurfaceView) surfaceView).getBorderWidth() * 20.0f, ((CollageGLSurfaceView) surfaceView).getBorderRadius() * 5.0f);
                    }
                });
                break;

            // layout
            case 101:
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Swaps the shared item list to the layouts and highlights the current
                        // one. indexOf gives -1 if selectedTemplate is not in templates.
                        items = templates;
                        selectedItemIndex = templates.indexOf(selectedTemplate);
                        toggleGridPanel(101);
                    }
                });
                break;

            default:
                super.onMenuClick(selectedMenuItem);
                break;
        }
    }

    @Override
    protected OperationHelper findHelperFor(Overlay overlay) {
        // A null overlay maps to no helper, a rectangle overlay to collageMenu, and any other
        // overlay to the superclass.
        if (overlay == null) {
            return null;
        } else if (overlay instanceof GlRectOverlay) {
            return collageMenu;
        } else {
            return super.findHelperFor(overlay);
        }
    }

    @Override
    public void onToolbarClick(int selectedId) {
        if (selectedId == R.id.action_add) {
            // Counts the grids that hold no image; the selector is opened for exactly that many
            // photos.
            final int emptyOverlays = ((CollageGLSurfaceView) surfaceView).getNumOfEmptyOverlays();
            if (emptyOverlays > 0) {
                /**
                 * start to open multi photo selector
                 */
                AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((CollageEditor) CollageEditor.this).openMultiPhotoSelector(emptyOverlays);
                    }
                };
                // With -1, a later onButtonClick matches neither 1 nor 101 and defers to the
                // superclass.
                selectedOperation = (-1);
                hidePanel(adapter);
            } else {
                // Every grid already holds a photo, so only a toast is shown.
                ToastHelper.showToast(activity,
                        activity.getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onToolbarClick(selectedId);
        }
    }

    @Override
    protected void initHelper() {
        int numOfImageStubs = imagePaths.size();
        // Layouts are made for the number of image paths, or for the number of overlays when there
        // are no paths. For example, 3 paths call createPrimaryGroup(3).
        templates = EffectListFactory.createPrimaryGroup(numOfImageStubs == 0 ? overlays.size() : numOfImageStubs);
        int tmpIdx;
        // An index passed in the launching intent wins, and the intent must carry an extras
        // bundle. Otherwise Math.random() times the size picks 0..size-1, for example 0..9 for 10
        // layouts.
        if (activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            tmpIdx = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        } else {
            tmpIdx = (int) (Math.random() * templates.size());
        }

        // A template that is already set is kept. An index past the end of the list falls back to
        // 0.
        if (selectedTemplate == null) {
            if (tmpIdx >= templates.size()) {
                tmpIdx = 0;
            }

            Object template = templates.get(tmpIdx);

            selectedTemplate = (ShapeRenderer) template;

        }

        super.initHelper();
        // allFilters is read only after super.initHelper(). Its first entry becomes the filter
        // that start() applies.
        currentFilter = allFilters.get(0);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // Overwrites randomOps with the set stored for collage mode after the base call.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_S);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            // Op codes: "10" picks a random layout, "11" randomizes the background through
            // secondaryHelper, and "0" picks a random filter and applies it. Other codes are
            // ignored, and the ops run in stored order.
            for (String op : randomOps) {
                if ("10".equals(op)) {
                    selectedTemplate = (ShapeRenderer) pickRandom(templates);
                    ((CollageGLSurfaceView) surfaceView).setLayout(selectedTemplate, false);
                } else if ("11".equals(op)) {
                    ((PatternEditor) secondaryHelper).randomize();
                } else if ("0".equals(op)) {
                    currentFilter = pickRandom(allFilters);
                    applyOperation();
                }
            }
        }
        // One render request covers all ops, and it runs even when randomOps is null.
        surfaceView.requestRender();
    }

    @Override
    protected void createSecondaryHelper() {
        // Op "11" casts this helper to PatternEditor, so the cast succeeds only if the object
        // created here is of that type.
        this.secondaryHelper = new BlurBgPartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        this.secondaryHelper.setLoading(overlayRotatable);
    }

    @Override
    protected void createOverlayHelper() {
        // The same PartHelper instance serves as overlayHelper and as the helper findHelperFor
        // returns for a GlRectOverlay.
        collageMenu = new PartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        collageMenu.setLoading(overlayRotatable);
        this.overlayHelper = collageMenu;
    }

}
