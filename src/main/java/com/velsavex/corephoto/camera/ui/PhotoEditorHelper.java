/*
 * Drives a photo editing screen built around a GL surface view: it reads the input image paths and
 * output path from the launching intent, builds the surface and several OperationHelpers, and
 * routes menu, toolbar, overlay-selection and touch events to them. One helper at a time is held
 * in currentHelper and owns the panel; selecting an overlay, choosing a menu entry or tapping the
 * preview swaps or clears it, and resetEditorState returns the panel to the main menu list. Two
 * floating handles follow the selected rotatable overlay so the user can rotate and scale it or
 * delete it. Saving hides the panel and requests a capture; the bitmap delivered to onPictureTaken
 * is written to outputPath and then either returned to the caller or followed by a fresh output
 * name. Crop and tilt run in separate activities that write fixed cache files, which onCropResult
 * and onTiltResult read back into the first image path.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.CollagePartHelper;
import com.velsavex.corephoto.paint.DrawingEditor;
import com.velsavex.corephoto.paint.BeautyPart;
import com.velsavex.corephoto.paint.PatternEditor;
import com.velsavex.corephoto.paint.ColorPart;
import com.velsavex.corephoto.camera.paint.overlay.OverlayOpsHelper;
import com.velsavex.corephoto.editor.part.ActivityLaunchHelper;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.fragment.FragmentEditorSticker;
import com.velsavex.corephoto.fragment.FragmentEditorText;
import com.velsavex.corephoto.blur.RotatedImageFilter;
import com.velsavex.corephoto.blur.RotatedLabelFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.overlay.resolution.ResolutionItem;
import com.velsavex.corephoto.support.ItemLoader;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.surface.drawing.DrawingView;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

/**
 * 图片编辑器
 */
public class PhotoEditorHelper extends EditorHelper {

    /**
     * Created by createOverlayHelper; start, onLoadFinished and the constructor cast it to
     * CollagePartHelper, so an override of that factory must return one.
     */
    protected OperationHelper overlayHelper;
    /**
     * The helper whose panel is currently shown; null means the main menu list is active.
     */
    protected OperationHelper currentHelper;

    /**
     * Set only as a side effect of findHelperFor; it decides whether updateOverlayHandles shows
     * the handles or pushes them away.
     */
    protected boolean overlayActive;
    /**
     * Cleared in pause so that onLoadFinished restores the overlay effects once after each resume.
     */
    private boolean resumeHandled;

    private EGLContext sharedEglContext;
    protected List<Overlay> overlays;
    protected boolean overlayRotatable;

    private ImageView rotateHandle;
    private ImageView removeHandle;
    /**
     * Gesture state captured on ACTION_DOWN of the rotate handle; ACTION_MOVE measures scale and
     * angle against these values.
     */
    private float startPivotY;
    private float pivotX;
    private float startDistance;
    private float startScale;
    private float startVectorX;
    private float startVectorY;
    private float startRotation;
    private DrawingView drawingView;

    private Overlay currentOverlay;

    /**
     * Measured once on first layout and used to centre both handles on the corner points.
     */
    private int handleWidth;

    protected List<String> imagePaths;
    /**
     * Read from INTENT_DONE_TO_FINISH; when true, a completed save returns the file to the caller
     * and finishes the activity.
     */
    private boolean finishOnDone;
    /**
     * Set by finishSaving and checked in onPictureTaken so only a save started there ends the
     * screen or resets the output path.
     */
    private boolean pendingSave;
    private boolean usePboRender;

    protected List<BlendSource> menuItems;
    /**
     * Guards setupActionBar so the toolbar content is inflated and added only once.
     */
    private boolean toolbarAdded;
    /**
     * Reused buffer for getLocationOnScreen, filled on ACTION_DOWN and read again on every
     * ACTION_MOVE.
     */
    private int[] screenLocation = new int[2];
    /**
     * Horizontal margin between the screen edge and the surface view, computed in onViewReady and
     * added to the handle x positions.
     */
    protected int screenOffsetX;

    protected OperationHelper drawingHelper;
    protected OperationHelper secondaryHelper;
    private OperationHelper shapeHelper;
    private OperationHelper brushHelper;

    private FragmentEditorText textFragment;
    private FragmentEditorSticker stickerFragment;

    public PhotoEditorHelper(BaseEditorActivity editorActivity) {
        // Looks up the root view by id and passes no settings, so overlays, rotation flag and
        // shared EGL context stay unset.
        this(editorActivity, editorActivity.findViewById(R.id.root_rl), null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PhotoEditorHelper(BaseEditorActivity editorActivity, View rootView, EditorCallback settings) {
        super(editorActivity, rootView);

        // Must run before createSurfaceView, because the overlays and shared EGL context it stores
        // are handed to the surface below.
        applySettings(settings);

        drawingView = rootView.findViewById(R.id.drawingView);

        rotateHandle = rootView.findViewById(R.id.overlay_handle_rotate);
        removeHandle = rootView.findViewById(R.id.overlay_handle_remove);

        // The listener removes itself after its first call, so the handle width is measured once
        // and both handles start far to the left of the view, out of sight.
        rotateHandle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleWidth = rotateHandle.getWidth();
                rotateHandle.setX(-3000);
                removeHandle.setX(-3000);

                rotateHandle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        rotateHandle.setOnTouchListener((v, event) -> handleRotateTouch(event));

        removeHandle.setOnTouchListener((v, event) -> handleRemoveTouch(event));

        imagePaths = new ArrayList<>();

        // Both checks are needed: getStringArrayExtra can be null even when other extras exist.
        if (editorActivity.getIntent().getExtras() != null && editorActivity.getIntent().getStringArrayExtra("INTENT_PATHS") != null) {
            String[] p = editorActivity.getIntent().getStringArrayExtra("INTENT_PATHS");
            imagePaths.addAll(Arrays.asList(p));

            if (imagePaths.size() > 0) {
                String imagepath = imagePaths.get(0);
            }
        }

        outputPath = editorActivity.getIntent().getStringExtra("INTENT_OUT_PATH");
        // Without an explicit output path, a timestamped .jpg in the app root folder is used.
        if (outputPath == null) {
            outputPath = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath();
        }
        // With no extras at all, finishOnDone and usePboRender keep their field default of false;
        // otherwise usePboRender defaults to true.
        if (editorActivity.getIntent().getExtras() != null) {
            finishOnDone = editorActivity.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);
            usePboRender = editorActivity.getIntent().getBooleanExtra("INTENT_PBO_RENDER", true);
        }

        createOverlayHelper();

        createSurfaceView();
        ((BaseEditorGLSurfaceView) surfaceView).setSharedEglContext(sharedEglContext);
        ((BaseEditorGLSurfaceView) surfaceView).setOverlays(overlays);

        initViews();
        // Tapping empty preview space closes the open helper panel or clears the pending
        // selection.
        previewLayout.setOnClickListener(v -> closeCurrentHelper());
        ((CollagePartHelper) overlayHelper).setPreview((BaseEditorGLSurfaceView) surfaceView);

        textFragment = new FragmentEditorText();
        // Both fragments report back through listeners that add the resulting text or sticker
        // paths straight to the surface view.
        textFragment.setListener((text, fontPath) -> ((BaseEditorGLSurfaceView) surfaceView).addTextOverlay(text, fontPath));
        stickerFragment = new FragmentEditorSticker();
        stickerFragment.setListener(rStickerPaths -> ((BaseEditorGLSurfaceView) surfaceView).addStickers(rStickerPaths));
    }

    private void goBack() {
        activity.onBackPressed();
    }

    private void startCropActivity() {
        if (activity != null) {
            try {

                // The crop activity class is named in a string resource and loaded by reflection;
                // if it cannot be found the request is dropped after printing the stack trace.
                Class<?> selectorClass = Class.forName(activity.getString(R.string.activity_photo_crop));
                Intent intent = new Intent(activity, selectorClass);
                // Fixed cache file that onCropResult looks for; requires imagePaths to hold at
                // least one entry, else get(0) throws.
                File output = new File(activity.getCacheDir(), ".crop.jpg");

                intent.putExtra("INTENT_IN_PATH", imagePaths.get(0));
                intent.putExtra("INTENT_OUT_PATH", output.getAbsolutePath());

                activity.startActivityForResult(intent, BaseEditorActivity.CROP_PIC_REQUEST);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void openStickerPicker() {
        // Stickers are capped at 10 per image; for example with 7 already on the surface, remain
        // is 3 and the picker is told it may return at most 3.
        int remain = 10 - ((BaseEditorGLSurfaceView) surfaceView).getStickerCount();

        if (remain > 0) {

            // The fragment instance is reused, so existing arguments are updated in place instead
            // of replaced.
            Bundle bundle = stickerFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                stickerFragment.setArguments(bundle);
            }

            bundle.putInt("MAX_STICKER_COUNT", remain);

            showFragment(stickerFragment, "stickerFrag");
        } else {
            ToastHelper.show(activity, activity.getString(R.string.str_max_sticker, 10));
        }
    }

    private void startTiltActivity() {
        if (activity != null) {
            try {

                // Launches an activity with the same extras this constructor reads: the first
                // image only, a fixed cache output, finish-on-done true and PBO rendering off;
                // onTiltResult reads .tilt.jpg back.
                Class<?> selectorClass = Class.forName(activity.getString(R.string.activity_photo_tilt));
                Intent intent = new Intent(activity, selectorClass);
                File output = new File(activity.getCacheDir(), ".tilt.jpg");

                intent.putExtra("INTENT_PATHS", new String[]{imagePaths.get(0)});
                intent.putExtra("INTENT_OUT_PATH", output.getAbsolutePath());
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                intent.putExtra("INTENT_PBO_RENDER", false);

                activity.startActivityForResult(intent, BaseEditorActivity.TILT_PIC_REQUEST);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whatever hideCurrentPanel reports and always drops the selected operation to -1.
     */
    private boolean clearPendingSelection() {
        boolean cleared = hideCurrentPanel();
        this.selectedOperation = -1;
        return cleared;
    }

    /**
     * Signed angle in radians from vector a to vector b, not normalised, so it may lie outside
     * -π..π; for a = (1,0) and b = (0,1) it gives π/2.
     */
    private static double angleBetween(float ax, float ay, float bx, float by) {
        return Math.atan2(by, bx) - Math.atan2(ay, ax);
    }

    /**
     * Recurses into nested groups so every descendant, not just direct children, gets the same
     * enabled state.
     */
    private void setChildrenEnabled(ViewGroup group, boolean enabled) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    private void showFragment(Fragment fragment, String tag) {
        try {
            // Adding only when not already added prevents a second tap from stacking duplicate
            // fragments; the back stack entry lets Back remove it.
            if (!fragment.isAdded()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.full_fl, fragment, tag);
                ft.addToBackStack(tag);

                ft.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void applySettings(EditorCallback editorCallback) {
        // A null callback leaves overlays, overlayRotatable and sharedEglContext at their
        // defaults.
        if (editorCallback != null) {
            overlays = editorCallback.layers;
            overlayRotatable = editorCallback.enabled;
            sharedEglContext = editorCallback.eglContext;
        }
    }

    private boolean handleRotateTouch(MotionEvent event) {
        int action = event.getAction();
        // Touches are ignored until an overlay is selected, but the event is still consumed.
        if (currentOverlay != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are converted to surface coordinates; the overlay
                    // offsets are relative to the surface centre, so half the surface size is
                    // added to get the pivot.
                    surfaceView.getLocationOnScreen(screenLocation);
                    float x = event.getRawX() - screenLocation[0];
                    float y = event.getRawY() - screenLocation[1];
                    pivotX = currentOverlay.getOffsetX() + (float) (surfaceView.getWidth() / 2);
                    startPivotY = currentOverlay.getOffsetY() + (float) (surfaceView.getHeight() / 2);
                    startVectorX = x - pivotX;
                    startVectorY = y - startPivotY;
                    startScale = currentOverlay.getZoom();
                    // Distance from the overlay centre to the touch point; later distances are
                    // divided by it to get the scale factor.
                    startDistance = (float) Math.sqrt(startVectorX * startVectorX + startVectorY * startVectorY);
                    startRotation = currentOverlay.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = event.getRawX() - screenLocation[0];
                    y = event.getRawY() - screenLocation[1];
                    // Reuses the screen location stored on ACTION_DOWN rather than querying it on
                    // every move.
                    float curDistance = (float) Math.sqrt((x - pivotX) * (x - pivotX) + (y - startPivotY) * (y - startPivotY));
                    // Scale follows the ratio of distances: start zoom 1, start distance 100 px
                    // and current 250 px give 2.5. A touch that began exactly on the centre makes
                    // the ratio infinite or NaN, which fails the test below.
                    float newScale = startScale * (curDistance / startDistance);
                    // At 3.0 or above neither zoom nor rotation is updated, so the overlay freezes
                    // until the finger comes back inside the limit.
                    if (newScale < 3.0f) {
                        currentOverlay.setZoom(newScale);

                        float rotation = startRotation + (float) angleBetween(startVectorX, startVectorY, x - pivotX, y - startPivotY);
                        // snap to right angles when close to one
                        if (Math.abs(rotation - Math.round(rotation / (Math.PI / 2)) * (Math.PI / 2)) <= 0.08) {
                            long n = Math.round(rotation / (Math.PI / 2));
                            rotation = (float) (n * Math.PI / 2);
                        }
                        currentOverlay.setRotation(rotation);
                        surfaceView.requestRender();
                    }
                    break;
            }
        }
        // Returning true keeps the handle receiving the MOVE events that follow DOWN.
        return true;
    }

    /**
     * Removes on the first event received, usually ACTION_DOWN; currentOverlay is then null, so
     * the rest of the gesture does nothing.
     */
    private boolean handleRemoveTouch(MotionEvent event) {
        if (currentOverlay != null) {
            // The removal call depends on the overlay type: RotatedLabelFilter goes through
            // removeStickerOverlay, RotatedImageFilter through removeTextOverlay, anything else
            // through removeOverlay.
            if (currentOverlay instanceof RotatedLabelFilter) {
                ((BaseEditorGLSurfaceView) surfaceView).removeStickerOverlay(currentOverlay);
            }else if (currentOverlay instanceof RotatedImageFilter) {
                ((BaseEditorGLSurfaceView) surfaceView).removeTextOverlay(currentOverlay);
            }else {
                ((BaseEditorGLSurfaceView) surfaceView).removeOverlay(currentOverlay);
            }
            currentOverlay = null;
        }
        return true;
    }

    // places the rotate and remove handles on opposite corners of the overlay
    private void updateOverlayHandles(Overlay overlay) {
        // Posted to the UI thread because overlay callbacks may arrive from the render thread and
        // views may only be moved on the UI thread.
        activity.runOnUiThread(() -> {
            if (overlayActive && overlay != null) {
                currentOverlay = overlay;

                float centerX = overlay.getOffsetX();
                float centerY = overlay.getOffsetY();
                float width = (overlay.getFrameWidth() * overlay.getZoom());
                float height = (overlay.getFrameHeight() * overlay.getZoom());

                // Half the diagonal of the scaled frame is the distance from centre to each
                // corner.
                double halfDiagonal = Math.sqrt((float) width * width / 4f + (float) height * height / 4f);
                double angle = overlay.getRotation();
                // Angle of the corner within the unrotated frame; adding the overlay rotation
                // turns it with the overlay. For a 200×100 frame at rotation 0, the half diagonal
                // is 111.8 and the corner angle is 0.4636, giving dx 100 and dy 50.
                double cornerAngle = Math.atan2(height, width);

                angle += cornerAngle;
                float rotateHandleDx = (float) (Math.cos(angle) * halfDiagonal);
                float rotateHandleDy = (float) (Math.sin(angle) * halfDiagonal);

                // Converts from centre-relative to view coordinates: adds the surface margin and
                // half the surface size, then subtracts half the handle width so the handle's
                // centre sits on the corner. Integer division truncates the half sizes.
                int rotateHandleX = (int) (screenOffsetX + centerX + (surfaceView.getWidth() / 2) - (handleWidth / 2) + rotateHandleDx);
                int rotateHandleY = (int) (centerY + (surfaceView.getHeight() / 2) - (handleWidth / 2) + rotateHandleDy);

                rotateHandle.setX(rotateHandleX);
                rotateHandle.setY(rotateHandleY);

                float removeHandleAngle = overlay.getRotation();
                // atan2(-h, -w) points to the diagonally opposite corner; for the 200×100 example
                // it yields dx -100 and dy -50.
                float oppositeCornerAngle = (float) Math.atan2(-height, -width);

                removeHandleAngle += oppositeCornerAngle;
                float removeHandleDx = (float) (Math.cos(removeHandleAngle) * halfDiagonal);
                float removeHandleDy = (float) (Math.sin(removeHandleAngle) * halfDiagonal);

                int removeHandleX = (int) (screenOffsetX + centerX + (surfaceView.getWidth() / 2) - (handleWidth / 2) + removeHandleDx);
                int removeHandleY = (int) (centerY + (surfaceView.getHeight() / 2) - (handleWidth / 2) + removeHandleDy);

                removeHandle.setX(removeHandleX);
                removeHandle.setY(removeHandleY);
            } else {
                // With no active overlay both handles are pushed far left of the view instead of
                // being hidden.
                rotateHandle.setX(-3000);
                removeHandle.setX(-3000);
            }
        });
    }

    protected void addMenuItems() {
        // Does nothing until menuItems has been assigned; the last argument is the id that
        // onMenuClick switches on.
        if (menuItems != null) {
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
        }
    }

    /**
     * Returns false when a helper was active, whether it stayed open because hide() returned true
     * or was closed and the main menu restored; otherwise returns the negation of
     * clearPendingSelection.
     */
    public boolean closeCurrentHelper() {
        if (currentHelper != null) {
            if (currentHelper.hide()) {
                return false;
            }
            hideOverlayHandles();
            currentHelper = null;
            resetEditorState();
            return false;
        }
        return !clearPendingSelection();
    }

    /**
     * Empty hook called by the reset toolbar button.
     */
    protected void onReset() {
    }

    public void hideViewModal() {
        closeCurrentHelper();
    }

    public void renderFrame() {
        surfaceView.cancelCapture();
    }

    /**
     * Returns the shared panel to the top-level menu: no item selected, menu items as the list,
     * this class as the listener, no back button and primary colours.
     */
    protected void resetEditorState() {
        selectedItemIndex = -1;
        items = menuItems;
        setOperationListener(this);
        hasBackButton = false;
        accentColorId = R.color.colorPrimary;
        statusBarColorId = R.color.colorPrimaryVariant;
        showMenuList();
    }

    public void refreshOverlays() {
        ((BaseEditorGLSurfaceView) surfaceView).cycleRotationMode();
    }

    public void onCropResult() {
        File crop = new File(activity.getCacheDir(), ".crop.jpg");
        // If the crop activity left no file, the current image path is kept unchanged.
        if (crop.exists()) {
            String p = crop.getAbsolutePath();
            // Only the first image path is replaced, and the surface is pointed at the new file.
            imagePaths.set(0, p);
            ((BaseEditorGLSurfaceView) surfaceView).setOverlayImagePath(p);
        }
    }

    public void onTiltResult() {
        File tilt = new File(activity.getCacheDir(), ".tilt.jpg");
        if (tilt.exists()) {
            String p = tilt.getAbsolutePath();
            imagePaths.set(0, p);
            ((BaseEditorGLSurfaceView) surfaceView).setOverlayImagePath(p);
        }
    }

    @Override
    public void start() {
        ((CollagePartHelper) overlayHelper).initEffectContext();

        super.start();
    }

    @Override
    public void onButtonClick(int index) {
        // selectedOperation picks the field that the chosen item updates: 1 sets the filter, 2 the
        // asset, 3 either a ratio or a filter.
        if (index < items.size()) {
            BlendSource item = items.get(index);
            selectedItemIndex = index;
            switch (selectedOperation) {
                case 1:
                    currentFilter = item;
                    break;
                case 2:
                    currentAsset = item;
                    break;
                case 3:
                    updateItemHighlight(false);

                    // A ResolutionItem changes the aspect ratio instead: the layout is recomputed
                    // through onViewReady and no operation is applied.
                    if (item instanceof ResolutionItem) {
                        currentSticker = item;
                        // The highlight index is taken from the stickers list, not from the tapped
                        // index.
                        selectedItemIndex = stickers.indexOf(currentSticker);

                        updateItemHighlight(false);
                        whRatio = ((ResolutionItem) item).getScale();
                        onViewReady();
                        return;
                    } else {
                        currentFilter = item;
                    }
                    break;
            }

            updateItemHighlight(false);
            applyOperation();
        }
    }

    @Override
    public void onPictureTaken(final Bitmap bitmap) {

        // A null bitmap skips saving, but super.onPictureTaken(null) below still runs.
        if (bitmap != null) {
            try {
                Logger.info("BaseEditorHelper", "onImageReady() outputPath:" + outputPath);
                PhotoAppUtils.peekInstance().saveBitmap(bitmap, outputPath);
                activity.runOnUiThread(() -> {
                    clearPendingSelection();

                    // Only a save started by finishSaving ends the screen or prepares a new file.
                    if (pendingSave) {
                        if (finishOnDone) {
                            pendingSave = false;
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_OUT_PATH", outputPath);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            onMenuBack();
                            // A new timestamped path is chosen so the next save does not overwrite
                            // the file just written.
                            outputPath = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // The file permission state is added to the crash report to help explain the write
                // failure.
                boolean isValid = PermissionUtils.hasFilePermission(activity);
                Crashlytics.log(1, "onImageReady()", surfaceView.getLogInfo().append(e.getMessage()).append(" isFilePermission:").append(isValid).toString());
                Crashlytics.logException(e);
            }
        }

        super.onPictureTaken(null);
    }

    @Override
    public void onOverlayDeleted(Overlay overlay) {
        if(imagePaths!=null) {
            // Removes the first path equal to the overlay's label; nothing changes if none
            // matches.
            imagePaths.remove(overlay.getLabel());
        }
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onViewReady() {
        activity.runOnUiThread(() -> {
            surfaceView.setWhRatio(whRatio);
            // The preview, surface and drawing view are resized to the new width-to-height ratio.
            ItemLoader.applyLayout(previewLayout, whRatio, surfaceView, drawingView);

            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            int screenWidth = BaseApp.getScreenWidth(activity);
            // Centres the surface horizontally; for a 1080 px screen and a 900 px surface the
            // margin is 90 px, later added to handle positions.
            screenOffsetX = (screenWidth - lp.width) / 2;

            ((BaseEditorGLSurfaceView) surfaceView).setEnableOverlayRotate(1f == whRatio);

            surfaceView.requestRender();
        });
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {
        activity.runOnUiThread(() -> {
            // Reset first because findHelperFor sets overlayActive to true only for the two
            // rotatable overlay types.
            overlayActive = false;
            OperationHelper newHelper = findHelperFor(overlay);
            if(overlayActive) {
                updateOverlayHandles(overlay);
            }else{
                rotateHandle.setX(-3000);
                removeHandle.setX(-3000);
            }

            Logger.info("BaseEditorHelper", "curHelper:" + currentHelper + " newHelper:" + newHelper);

            if (newHelper != null) {
                // A different helper, or any ActivityLaunchHelper even if unchanged, is prepared
                // and attached to the overlay, and the previous helper is hidden.
                if ((currentHelper != newHelper) || (currentHelper instanceof ActivityLaunchHelper)) {
                    newHelper.prepare();
                    selectedOperation = -1;
                    if (currentHelper != null && currentHelper != newHelper) {
                        currentHelper.hide();
                    }
                    currentHelper = newHelper;
                    currentHelper.attachTarget(overlay);
                } else { // the same overlay helper was selected again
                    // For these three helper types, selecting again only retargets the open panel;
                    // other helpers are prepared again.
                    if (currentHelper instanceof ColorPart || currentHelper instanceof BeautyPart || currentHelper instanceof OverlayOpsHelper) {
                        currentHelper.setTarget(overlay);
                    } else {
                        newHelper.prepare();
                        selectedOperation = -1;
                    }
                }
            } else {
                // Selecting nothing closes the open helper and restores the main menu, or just
                // hides the current panel.
                if (currentHelper != null) {
                    currentHelper.hide();
                    currentHelper = null;
                    selectedOperation = -1;
                    resetEditorState();
                } else {
                    selectedOperation = -1;
                    hideCurrentPanel();
                }
            }
        });
    }

    public void replaceImagePath(final String path) {
        Logger.info("BaseEditorHelper", "changeOrAddImage Start.");
        // Assumes imagePaths holds at least one entry, since set(0) throws on an empty list.
        if(imagePaths!=null && path!=null){
            imagePaths.set(0, path);
            ((BaseEditorGLSurfaceView) surfaceView).setOverlayImagePath(path);
        }
    }

    @Override
    public void onLoadFinished(boolean switchingEditor) {
        // Runs once per resume cycle; pause clears the flag.
        if (!resumeHandled) {
            ((CollagePartHelper) overlayHelper).restoreEffects();

            resumeHandled = true;
        }
        super.onLoadFinished(switchingEditor);
    }

    @Override
    public void onRangeChanged(float split) {
        // Stores the split value on the surface and redraws it; menu entry 4 opens the value panel
        // starting from getSplitV.
        surfaceView.setSplitV(split);
        surfaceView.requestRender();
    }

    @Override
    public void onMenuClick(int menuId) {
        OperationHelper helper;
        // menuId is an index into menuItems; out-of-range indexes are ignored.
        if (menuId >= menuItems.size()) {
            return;
        }

        AnimatorListenerAdapter onShown = null;

        // the menu item's size value identifies the operation
        switch (((SizedItem) menuItems.get(menuId)).getMenuId()) {
            case 1:
                // Grid panels set items to their list and select the current choice, so the
                // highlight matches what is already applied.
                onShown = new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectedItemIndex = (items= allFilters).indexOf(currentFilter);
                        toggleGridPanel(1);
                    }
                };
                break;
            case 2:
                onShown = new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectedItemIndex = (items= assetFilters).indexOf(currentAsset);
                        toggleGridPanel(2);
                    }
                };
                break;
            case 3:
                onShown = new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectedItemIndex = (items= stickers).indexOf(currentSticker);
                        toggleGridPanel(3);
                    }
                };
                break;
            case 4:
                onShown = new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleOperationPanel(4, R.string.editor_common_value, surfaceView.getSplitV());
                    }
                };
                break;
            case 12:
                onShown = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startCropActivity();
                    }
                };
                // Actions that launch a screen or dialog clear the selected operation before the
                // panel hides.
                selectedOperation = -1;
                break;
            case 5:
                onShown = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextEditor((String) null);
                    }
                };
                selectedOperation = -1;
                break;
            case 10:
                onShown = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openStickerPicker();
                    }
                };
                selectedOperation = -1;
                break;
            case 15:
                // Helpers 15, 8 and 13 replace the current helper at once, without the hide
                // animation, and return early.
                if (currentHelper != null) {
                    currentHelper.hide();
                } else {
                    selectedOperation = -1;
                    hideCurrentPanel();
                }

                currentHelper = drawingHelper;
                currentHelper.bindToParent();
                return;
            case 14:
                onShown = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startTiltActivity();
                    }
                };
                selectedOperation = -1;
                break;
            case 8:
                if (currentHelper != null) {
                    currentHelper.hide();
                } else {
                    selectedOperation = -1;
                    hideCurrentPanel();
                }

                helper = secondaryHelper;

                currentHelper = helper;
                currentHelper.bindToParent();

                return;
            case 13:
                if (currentHelper != null) {
                    currentHelper.hide();
                } else {
                    selectedOperation = -1;
                    hideCurrentPanel();
                }

                helper = overlayHelper;

                currentHelper = helper;
                currentHelper.bindToParent();

                return;
            case 11:
                onShown = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        applyRandomOps();
                    }
                };
                selectedOperation = -1;
                break;
        }

        // Ids not matched by any case leave onShown null and do nothing.
        if(onShown!=null) {
            hidePanel(onShown);
        }
    }

    @Override
    public void onOverlayUpdated(Overlay overlay) {
        updateOverlayHandles(overlay);
    }

    public void showTextEditor(String rText) {
        // Arguments are reused; when rText is null, any text stored by an earlier call stays in
        // the bundle.
        Bundle bundle = textFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            textFragment.setArguments(bundle);
        }
        if (rText != null) {
            bundle.putString("BUNDLE_INPUT_TEXT", rText);
        }

        showFragment(textFragment, "textFrag");
    }

    /**
     * Returns null for null or other overlay types, and before initHelper has created shapeHelper
     * and brushHelper.
     */
    protected OperationHelper findHelperFor(Overlay overlay) {
        OperationHelper helper = null;
        if (overlay != null) {
            if (overlay instanceof RotatedLabelFilter) {
                overlayActive = true;
                helper = shapeHelper;
            } else if (overlay instanceof RotatedImageFilter) {
                overlayActive = true;
                helper = brushHelper;
            }
        }
        return helper;
    }

    public void finishSaving(boolean finish) {
        // pendingSave is set before capture so onPictureTaken can tell whether to finish.
        showBusyLayer();
        pendingSave = finish;
        if (currentHelper == drawingHelper) {
            // With the drawing helper open, its drawing is saved on the GL thread first, and the
            // capture waits 500 ms after the redraw so the saved strokes are rendered into it.
            surfaceView.queueEvent(() -> {
                ((DrawingEditor) drawingHelper).saveDrawing(true);
                showBusyLayer();
                surfaceView.requestRender();

                surfaceView.postDelayed(() -> surfaceView.requestCapture(usePboRender), 500);
            });
        } else {
            surfaceView.requestCapture(usePboRender);
        }
    }

    @Override
    public void onToolbarClick(int buttonId) {
        AnimatorListenerAdapter onShown = null;
        // Back goes through the activity so its own back handling runs.
        if (buttonId == R.id.action_cancel) { //返回
            goBack();
        } else if (buttonId == R.id.action_done) { //保存图片
            // Save runs only after the panel has finished hiding.
            onShown = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishSaving(true);
                }
            };
            selectedOperation = -1;
        } else if (buttonId == R.id.action_reset) { //重新开始
            onReset();
            return;
        } else if (buttonId == R.id.action_random) { //随机
            applyRandomOps();
            return;
        } else if (buttonId == R.id.action_change || buttonId == R.id.action_add) { //添加素材
            onShown = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pickPhoto(BaseEditorActivity.GALLERY_PIC_REQUEST);
                }
            };
            selectedOperation = -1;
        } else {
            // Unknown buttons are left to the base class.
            super.onToolbarClick(buttonId);
            return;
        }

        if(onShown!=null) {
            hidePanel(onShown);
        }
    }

    @Override
    protected void initHelper() {
        super.initHelper();

        addMenuItems();

        // Every helper is created here, after the base setup, so findHelperFor and the menu
        // entries depend on initHelper having run.
        selectedOperation = -1;

        currentHelper = null;
        drawingHelper = new DrawingEditor((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView, drawingView);
        shapeHelper = new ColorPart((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
        brushHelper = new BeautyPart((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);

        createSecondaryHelper();
        // createSecondaryHelper may be overridden to leave secondaryHelper null, so it is
        // initialised only if present.
        if (secondaryHelper != null) {
            secondaryHelper.init();
        }
        drawingHelper.init();
        overlayHelper.init();
        shapeHelper.init();
        brushHelper.init();

        ((BaseEditorGLSurfaceView) surfaceView).addOverlays(imagePaths.toArray(new String[imagePaths.size()]));
    }

    /**
     * Opens the photo selector in multiple-pick mode with a limit on selections.
     */
    protected void openMultiPhotoSelector(int maxNum) {
        try {
            Class<?> selectorClass = Class.forName(activity.getString(R.string.activity_multi_photo_selector));
            Intent intent = new Intent(activity, selectorClass);
            intent.setAction("ACTION_MULTIPLE_PICK");

            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
            activity.startActivityForResult(intent, BaseEditorActivity.GALLERY_PIC_MULTIPLE_REQUEST);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        // A throwaway LinearLayout supplies layout params without attaching, and the view is then
        // added to the toolbar explicitly.
        contentView = activity.getLayoutInflater().inflate(R.layout.include_editor_toolbar, new LinearLayout(activity), false);
        View settingView = contentView.findViewById(R.id.action_settings);
        if (settingView != null) {
            settingView.setVisibility(View.VISIBLE);
        }
        toolbar.addView(contentView);
    }

    /**
     * Same selector activity as openMultiPhotoSelector but in single-pick mode, reporting back
     * under the given request code.
     */
    protected void pickPhoto(int rCode) {
        try {
            Class<?> selectorClass = Class.forName(activity.getString(R.string.activity_multi_photo_selector));
            Intent intent = new Intent(activity, selectorClass);
            intent.setAction("ACTION_PICK");
            activity.startActivityForResult(intent, rCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showAdAndHideBusy() {
        // The toolbar and main menu are set up on the first call only; later calls just undo what
        // pause hid.
        if(!toolbarAdded){
            toolbarAdded=true;
            setupActionBar();
            resetEditorState();
        }
        if(previewLayout.getAlpha()!=1f) previewLayout.setAlpha(1f);
        if(menusLayout.getAlpha()!=1f) menusLayout.setAlpha(1f);
        // The toolbar children are re-enabled together with the alpha because pause disables them.
        if(toolbar.getAlpha()!=1f) {
            setChildrenEnabled(toolbar, true);
            toolbar.setAlpha(1f);
        }

        super.showAdAndHideBusy();
    }

    @Override
    public void pause() {
        Logger.info("BaseEditorHelper", "onActivityPause()");

        // Lets onLoadFinished restore the overlay effects again after the next resume.
        resumeHandled = false;

        closeCurrentHelper();

        // The UI is faded to transparent and the toolbar disabled so nothing stale is shown or
        // tapped until showAdAndHideBusy restores it.
        previewLayout.setAlpha(0f);
        menusLayout.setAlpha(0f);
        toolbar.setAlpha(0f);
        setChildrenEnabled(toolbar, false);

        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    @Override
    public void loadRandomOps() {
        Logger.info("BaseEditorHelper", "onActivityResume()");

        // Besides loading the random-operation values, this method resumes the surface, which is
        // why it logs as a resume.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_DEFAULT_EDITOR);

        // The surface is resumed after 50 ms, and only when it is attached to a parent.
        if (surfaceView != null && surfaceView.getParent() != null) {
            Logger.info("BaseEditorHelper", "mSurfaceView.getParent()!=null");
            new Handler().postDelayed(() -> surfaceView.onResume(), 50);
        }
        activity.showBusyLayer();
    }

    protected void hideOverlayHandles() {
        overlayActive = false;
        rotateHandle.setX(-3000);
        removeHandle.setX(-3000);
        ((BaseEditorGLSurfaceView) surfaceView).clearSelection();
        surfaceView.requestRender();
    }

    /**
     * Overridable factory; the result is used through onMenuClick entry 8.
     */
    protected void createSecondaryHelper() {
        secondaryHelper = new PatternEditor((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
    }

    /**
     * Overridable factory called from the constructor before createSurfaceView; the rest of this
     * class casts the result to CollagePartHelper.
     */
    protected void createOverlayHelper(){
        this.overlayHelper = new CollagePartHelper((BaseEditorActivity) activity, this, (BaseEditorGLSurfaceView) surfaceView);
    }
}
