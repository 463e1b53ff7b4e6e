/*
 * Base of the photo editor GL views. It holds the image overlays and, drawn above them, the text
 * and sticker overlays and the drawing layer; it picks the overlay under a touch, moves, zooms and
 * turns it with the gesture, and tells the listener. Each frame draws the overlays through
 * drawAllOverlays, which the views override, then the upper layers. Effects act on the main
 * overlay unless a view overrides them, and drawAtSize is the body of a pbuffer capture.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.effect.Effect;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.BitmapOverlayFilter;
import com.velsavex.corephoto.blur.FrameBorderFilter;
import com.velsavex.corephoto.blur.RotatedImageFilter;
import com.velsavex.corephoto.blur.RotatedLabelFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.render.operation.Operation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseEditorGLSurfaceView extends EditorGLSurfaceView {
    protected List<Overlay> overlays = new CopyOnWriteArrayList<>();
    protected Overlay selectedOverlay;
    protected List<Overlay> textAndStickerOverlays = new CopyOnWriteArrayList<>();
    protected boolean overlayRotateEnabled;
    /**
     * Width of the selection border in pixels.
     */
    protected int strokeWidth;
    protected int screenWidth;
    protected int screenHeight;
    protected GlProgramFilter selectionFrame;
    private BitmapOverlayFilter drawingLayer;
    /**
     * The overlay the current gesture moves, and what the gesture has done to it so far.
     */
    private Overlay touchedOverlay;
    private GestureEvent.DragInfo dragInfo;

    public BaseEditorGLSurfaceView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.op_border_width);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onMySurfaceCreated() {
        super.onMySurfaceCreated();
        selectionFrame = new FrameBorderFilter();
        selectionFrame.reloadFilters();
        if (drawingLayer == null) {
            drawingLayer = new BitmapOverlayFilter();
            drawingLayer.reloadFilters();
        } else {
            drawingLayer.reloadFilters();
            drawingLayer.loadImage((int) surfaceWidth, (int) surfaceHeight);
        }
        for (Overlay o : overlays) {
            ((GlProgramFilter) o).reloadFilters();
        }
        for (Overlay o : textAndStickerOverlays) {
            ((GlProgramFilter) o).reloadFilters();
            ((GlProgramFilter) o).loadImage((int) surfaceWidth, (int) surfaceHeight);
        }
        listener.onRendererReady();
    }

    @Override
    public void onMySurfaceChanged(boolean firstTime) {
        super.onMySurfaceChanged(firstTime);
        layoutOverlays(firstTime);
        for (Overlay o : textAndStickerOverlays) {
            o.setCanvasSize(surfaceWidth, surfaceHeight);
        }
        drawingLayer.setCanvasSize(surfaceWidth, surfaceHeight);
        listener.onLoadFinished(true);
    }

    /**
     * Loads the images not loaded yet and fits every overlay to the surface.
     */
    protected void layoutOverlays(boolean firstTime) {
        for (Overlay o : overlays) {
            GlProgramFilter filter = (GlProgramFilter) o;
            if (!filter.isImageLoaded()) {
                filter.loadImage(screenWidth, screenHeight);
            }
            o.setCanvasSize(surfaceWidth, surfaceHeight);
        }
    }

    /**
     * Draws the frame: the overlays, then text, stickers and drawing above them.
     */
    @Override
    protected void checkGlError() {
        drawAtSize((int) surfaceWidth, (int) surfaceHeight);
        super.checkGlError();
    }

    public void drawAtSize(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        drawAllOverlays();
        GLES20.glViewport(0, 0, width, height);
        for (Overlay o : textAndStickerOverlays) {
            o.draw();
        }
        drawingLayer.draw();
    }

    protected void drawAllOverlays() {
        for (Overlay o : overlays) {
            o.draw();
        }
    }

    /**
     * With usePbo the frame is drawn again into a pbuffer of the surface size instead of being
     * read back from the screen.
     */
    @Override
    public void requestCapture(boolean usePbo) {
        if (usePbo) {
            renderAsync((int) surfaceWidth, (int) surfaceHeight, this::drawAtSize, this::deliverBitmap);
        } else {
            super.requestCapture(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedOverlay = onTouchDown(new GestureEvent.TouchPoint(event));
                if (touchedOverlay != null) {
                    dragInfo = new GestureEvent.DragInfo(touchedOverlay.getOffsetX(), touchedOverlay.getOffsetY(),
                            touchedOverlay.getZoom(), touchedOverlay.getRotation(), event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedOverlay != null) {
                    dragInfo.update(event);
                    handleOverlayDrag(touchedOverlay, dragInfo, new GestureEvent.TouchPoint(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedOverlay = null;
                dragInfo = null;
                break;
        }
        return true;
    }

    /**
     * Picks the text or sticker under the touch (or what resolveOverlay makes of the touch) and
     * selects it.
     */
    public Overlay onTouchDown(GestureEvent.TouchPoint p) {
        Overlay hit = findOverlayAt(textAndStickerOverlays, p);
        if (hit != null) {
            bringToFront(textAndStickerOverlays, hit);
        }
        hit = resolveOverlay(hit, p);
        selectedOverlay = hit;
        listener.onOverlaySelected(hit);
        requestRender();
        return hit;
    }

    /**
     * Lets a view choose the overlay a touch acts on when no text or sticker was hit.
     */
    protected Overlay resolveOverlay(Overlay hit, GestureEvent.TouchPoint p) {
        return hit;
    }

    protected boolean handleOverlayDrag(Overlay overlay, GestureEvent.DragInfo dragInfo, GestureEvent.TouchPoint p) {
        boolean changed = overlay.applyState(dragInfo, 0, p.getPointerCount() == 2 ? 2 : 1);
        requestRender();
        listener.onOverlayUpdated(overlay);
        return changed;
    }

    /**
     * The topmost overlay containing the touch; overlays place themselves around the surface
     * centre.
     */
    protected Overlay findOverlayAt(List<Overlay> list, GestureEvent.TouchPoint p) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Overlay o = list.get(i);
            if (o.containsPoint(p.getX() - surfaceWidth / 2, p.getY() - surfaceHeight / 2)) {
                return o;
            }
        }
        return null;
    }

    protected void bringToFront(List<Overlay> list, Overlay overlay) {
        list.remove(overlay);
        list.add(overlay);
    }

    public Overlay getSelectedOverlay() {
        return selectedOverlay;
    }

    public void clearSelection() {
        selectedOverlay = null;
    }

    public void swapOverlays(int from, int to) {
        Collections.swap(overlays, from, to);
        requestRender();
    }

    public void setEnableOverlayRotate(boolean enableOverlayRotate) {
        overlayRotateEnabled = enableOverlayRotate;
        for (Overlay o : textAndStickerOverlays) {
            o.setRotatable(enableOverlayRotate);
        }
    }

    public void cycleRotationMode() {
        setEnableOverlayRotate(!overlayRotateEnabled);
        requestRender();
    }

    public void addOverlays(String... paths) {
    }

    /**
     * Takes a list of overlays already loaded in a shared EGL context (see setSharedEglContext).
     */
    public void setOverlays(List<Overlay> overlays) {
        if (overlays != null) {
            this.overlays = overlays;
        }
    }

    public void updateBackground(final BlendSource operation, int color) {
        if (operation != null) {
            listener.showBusyLayer();
            queueEvent(() -> {
                background.setFilters(operation);
                requestRender();
                listener.hideBusyLayer();
            });
        } else {
            background.setColor(color);
            requestRender();
        }
    }

    /**
     * Points the first overlay at another image; it loads at the next surface change.
     */
    public void setOverlayImagePath(String path) {
        overlays.get(0).setLabel(path);
        ((GlProgramFilter) overlays.get(0)).setImageLoaded(false);
    }

    public void previewEffect(Effect effect) {
        queueEvent(() -> {
            ((PingPongFilter) overlay).applyEffect(effect);
            requestRender();
        });
    }

    public void setEffect(Effect effect) {
        ((PingPongFilter) overlay).applyEffect(effect);
        ((PingPongFilter) overlay).swapTextures();
    }

    public void cancelEffect() {
        ((PingPongFilter) overlay).cancel();
        requestRender();
    }

    public void finishEffect() {
        ((PingPongFilter) overlay).swapTextures();
        requestRender();
    }

    public void reloadOverlay() {
        queueEvent(() -> {
            overlay.release();
            overlay.loadImage((int) surfaceWidth, (int) surfaceHeight);
            requestRender();
        });
    }

    /**
     * path is the text rendered to an image file.
     */
    public void addTextOverlay(String path, String text) {
        addTopOverlay(new RotatedLabelFilter(path, text));
    }

    public void addStickers(String[] paths) {
        for (String path : paths) {
            addTopOverlay(new RotatedImageFilter(path, 0));
        }
    }

    private void addTopOverlay(GlProgramFilter o) {
        o.setRotatable(overlayRotateEnabled);
        queueEvent(() -> {
            o.reloadFilters();
            o.loadImage((int) surfaceWidth, (int) surfaceHeight);
            o.setCanvasSize(surfaceWidth, surfaceHeight);
            textAndStickerOverlays.add(o);
            selectedOverlay = o;
            requestRender();
            listener.onOverlayAdded(o);
            listener.onOverlaySelected(o);
        });
    }

    public int getStickerCount() {
        int count = 0;
        for (Overlay o : textAndStickerOverlays) {
            if (o instanceof RotatedImageFilter) {
                count++;
            }
        }
        return count;
    }

    public void removeOverlay(Overlay o) {
        if (selectedOverlay == o) {
            selectedOverlay = null;
        }
        queueEvent(() -> {
            textAndStickerOverlays.remove(o);
            overlays.remove(o);
            o.release();
            requestRender();
        });
        listener.onOverlayDeleted(o);
    }

    public void removeStickerOverlay(Overlay o) {
        removeOverlay(o);
    }

    public void removeTextOverlay(Overlay o) {
        removeOverlay(o);
    }

    /**
     * Puts the drawing into the drawing layer at once; call it on the GL thread.
     */
    public void applyDrawing(Bitmap bitmap) {
        drawingLayer.setBitmap(bitmap);
        drawingLayer.loadImage((int) surfaceWidth, (int) surfaceHeight);
        drawingLayer.setCanvasSize(surfaceWidth, surfaceHeight);
    }

    public void applyDrawingLater(Bitmap bitmap) {
        queueEvent(() -> {
            applyDrawing(bitmap);
            requestRender();
        });
    }

    public void clearDrawing() {
        queueEvent(() -> {
            drawingLayer.reset();
            requestRender();
        });
    }
}
