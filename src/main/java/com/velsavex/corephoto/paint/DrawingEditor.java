/*
 * Runs the drawing tool: a DrawingView laid over the GL surface takes pen, eraser or sticker
 * strokes, and the drawn bitmap is handed back to the parent PhotoEditorHelper. Menu clicks pick a
 * mode and open a size slider, a color palette or the sticker grid. Each change goes through
 * refreshDrawView, which sends color, size, sticker bitmap and mode to the view together. Pen
 * color and both sizes are kept in AppConfig across sessions. bindToParent starts the view, and
 * backing out of the tool releases it and queues the drawing.
 */
package com.velsavex.corephoto.paint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.filter.source.BitmapSource;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.surface.drawing.DrawingView;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DrawingEditor extends OperationHelper {
    /**
     * Supplied by the caller. This class shows, configures, clears and releases the view but never
     * creates it.
     */
    private DrawingView drawingView;
    /**
     * Sticker bitmap sent with every brush update. It is set on a sticker click and kept unchanged
     * in the other modes.
     */
    private Bitmap drawingBitmap;
    // 1 = pen, 2 = sticker, 3 = eraser
    private int drawMode;
    /**
     * Both sizes are 60 times the slider fraction, so a fraction of 0..1 gives 0..60.
     */
    private int penSize;
    private int penColor;
    private int eraserSize;
    private List<BlendSource> stickerItems;


    public DrawingEditor(BaseEditorActivity activity, PhotoEditorHelper view, BaseEditorGLSurfaceView surfaceView, DrawingView drawingView) {
        super(activity, view, surfaceView);
        this.drawingView = drawingView;
    }


    private void clearCanvas() {
        // An open sub-panel (index not -1) is closed first through onBackPressed. Then both the
        // view and the parent's drawing are wiped.
        int curOpType = getCurrentIndex();
        Logger.log("PartHelper", "clearCanvas() curOpType:" + curOpType);
        if (curOpType != -1) {
            onBackPressed();
        }
        drawingView.clear();
        view.clearDrawing();
    }


    private void hideDrawView() {

        // The view is released before saveDrawing(false) reads its bitmap and passes it to
        // applyDrawingLater.
        drawingView.release();

        saveDrawing(false);
        drawingView.setVisibility(View.INVISIBLE);
    }


    private void initDrawView() {
        Logger.log("PartHelper", "initDrawView()");

        drawingView.initialize();
        // Uses saved settings, or the default color and a size of 20 for both brushes. Each
        // session starts in pen mode.
        penColor = AppConfig.getInstance().getInt("DRAWING_PEN_COLOR", 0xffBC00EB);
        penSize = AppConfig.getInstance().getInt("DRAWING_PEN_SIZE", 20);
        eraserSize = AppConfig.getInstance().getInt("DRAWING_ERASER_SIZE", 20);

        drawMode = 1;
        drawingView.setVisibility(View.VISIBLE);

        view.clearDrawing();
        refreshDrawView();
    }

    private void refreshDrawView() {
        // Sticker mode (2) sends a size of 0. Only pen and eraser carry a size.
        int size = 0;
        if (drawMode == 1) {
            size = penSize;
        } else if (drawMode == 3) {
            size = eraserSize;
        }
        drawingView.setBrush(penColor, size, drawingBitmap, drawMode);
    }

    @Override
    public void onButtonClick(int position) {
        int type = getCurrentIndex();
        // Acts only while the sticker grid (505) is open. The bitmap is taken from stickerItems at
        // the same position, and the mode switches to sticker.
        if (position < getItems().size() && type == 505) {
            drawingBitmap = stickerItems.get(position).getBitmap();
            drawMode = 2;
            refreshDrawView();
            setState(position);
            setFlag(false);
        }
    }

    @Override
    public void onColorChanged(int pickedColor) {

        // Alpha is forced to opaque, so 0x00123456 becomes 0xff123456 and a transparent pick still
        // draws.
        pickedColor |= 0xff000000;
        penColor = pickedColor;
        AppConfig.getInstance().putInt("DRAWING_PEN_COLOR", penColor);
        refreshDrawView();

    }

    @Override
    public void onRangeChanged(float percentage) {
        int type = getCurrentIndex();
        if (type == 504) {
            // The fraction is multiplied by 60 and truncated: 0.5 gives 30 and 0.99 gives 59. The
            // panel reopens at size / 60, so the slider returns to the saved position.
            eraserSize = (int) (60 * percentage);
            AppConfig.getInstance().putInt("DRAWING_ERASER_SIZE", eraserSize);
        } else if (type == 503) {
            penSize = (int) (60 * percentage);
            AppConfig.getInstance().putInt("DRAWING_PEN_SIZE", penSize);
        }
        refreshDrawView();

    }

    @Override
    public void onMenuClick(int selectedMenuItem) {
        if (selectedMenuItem >= items.size()) {
            return;
        }
        // Any menu click resets to pen mode. The eraser case switches to mode 3 only after the
        // hide animation ends.
        drawMode = 1;
        SizedItem item = (SizedItem) items.get(selectedMenuItem);
        int menuType = item.getMenuId();

        switch (menuType) {
            // clear
            case 502:
                // Clearing runs at once, without waiting for a panel to hide.
                clearCanvas();
                break;

            // eraser
            case 504:
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        drawMode = 3;
                        refreshDrawView();
                        toggleOperationPanel(504, R.string.editor_common_eraser, (float) eraserSize * 1f / 60f);
                    }
                });
                break;

            // color
            case 501:
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshDrawView();
                        toggleColorPalette(501, penColor);
                    }
                });
                break;

            // pen size
            case 503:
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshDrawView();
                        toggleOperationPanel(503, R.string.editor_action_size, (float) penSize * 1f / 60f);
                    }
                });
                break;

            // sticker
            case 505:
                hidePanel(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshDrawView();
                        setItems(505, stickerItems);
                    }
                });
                break;
        }
    }


    public void saveDrawing(boolean save) {
        // true applies the bitmap immediately through applyDrawing; false defers it through
        // applyDrawingLater.
        Bitmap bitmap = drawingView.getBitmap();
        if (save) {
            view.applyDrawing(bitmap);
        } else {
            view.applyDrawingLater(bitmap);
        }
    }

    @Override
    protected void prepare() {
        super.prepare();
        stickerItems = new ArrayList<>();
        try {
            // Each file under assets/icons becomes a sticker. If listing or loading fails, the
            // error is logged and the list stays empty or partly filled.
            String files[] = activity.getAssets().list("icons");

            for (String file : files) {
                BitmapSource bitmapSource = new BitmapSource("icons/" + file);
                stickerItems.add(bitmapSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void ensureItems() {
        // The list is built only once. The third argument is the id that onMenuClick switches on.
        if (items == null) {
            items = new ArrayList<>();

            items.add(new LabeledItem(activity.getString(R.string.editor_common_clear), "menus/menu_delete.png", 502));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_eraser), "menus/menu_eraser.png", 504));
            items.add(new LabeledItem(activity.getString(R.string.editor_action_size), "menus/menu_adjust.png", 503));
            items.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 505));

            items.add(new LabeledItem(activity.getString(R.string.editor_common_color), "menus/menu_color.png", 501));
        }

    }

    @Override
    public boolean onBackPressed() {
        // Leaving the eraser panel restores pen mode before the base handles back.
        if (getCurrentIndex() == 504) {
            drawMode = 1;
            refreshDrawView();
        }
        boolean isChanged = super.onBackPressed();
        // When the base returns false, the draw view is hidden and its drawing queued, and false
        // is still returned.
        if (!isChanged) {
            hideDrawView();
        }
        return isChanged;
    }

    @Override
    public void bindToParent() {
        super.bindToParent();
        // The view is set up only after the base binding has finished.
        initDrawView();
    }
}
