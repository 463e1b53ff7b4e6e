/*
 * Shows a collage of photo cells whose shapes come from a ShapeRenderer. The layout is drawn into
 * an ALPHA_8 bitmap in which each cell's pixels hold its index plus one. That bitmap does two
 * jobs: its copied bytes let taps be mapped to a cell, and the stencil renderer turns it into
 * stencil values that clip each cell's overlay during drawing. Touch handling picks a cell or a
 * text/sticker overlay, redraws the mask with a selection outline and tells the listener. Mask
 * rebuilds and filter changes run on the GL thread through queueEvent.
 */
package com.velsavex.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velsavex.corephoto.blur.RectOverlayFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.gl.transform.GlRectOverlay;
import com.velsavex.corephoto.gl.transform.GlStencilMask;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.layout.shape.AbstractCurve;
import com.velsavex.corephoto.layout.shape.ShapeRenderer;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.render.operation.Operation;
import com.aldalio.module.base.log.Logger;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class CollageGLSurfaceView extends BaseCollageGLSV {

    private float maskScale = 1.0f;
    private ByteBuffer maskPixels;
    private Canvas maskCanvas;
    private Bitmap maskBitmap;
    protected ShapeRenderer layout;

    protected RectOverlayFilter fillRenderer;
    protected GlStencilMask stencilRenderer;

    protected int maskLayerCount;

    /**
     * Sees every touch before the base class, so double-tap zoom and tap-to-deselect are handled
     * here first.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new TouchGestureListener());

    protected int touchedOverlayIndex;

    /**
     * Track the inset and scale already applied to maskCanvas, so applyBorderScale can apply only
     * the change.
     */
    private float lastOffsetY = 0, lastOffsetX = 0, lastScale = 1.0f;
    private int savedSelectedIndex;
    /**
     * Set when a touch lands on the cell that is already selected. A confirmed single tap on that
     * same cell then clears the selection.
     */
    private boolean overlayTapPending;

    public CollageGLSurfaceView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);

        borderRadius = 0.05f;
        touchedOverlayIndex = -1;
    }

    /**
     * Insets the drawn layout by a fraction of the surface, half on each side, and scales it by 1
     * - width. The canvas keeps its earlier transform, so only the difference is applied, divided
     * by lastScale. Example at 1000x800, maskScale 1: width 0.1 from reset translates by (50,40)
     * and scales by 0.9. A later width of 0.2 translates by 50/0.9 more and scales by 0.8/0.9,
     * which nets to a 100-pixel inset and 0.8.
     */
    private void applyBorderScale(float width) {

        float xmax = surfaceWidth * width / 2 * maskScale;
        float ymax = surfaceHeight * width / 2 * maskScale;

        float scale = 1.0f - width;
        float dx = xmax - lastOffsetX;
        float dy = ymax - lastOffsetY;
        maskCanvas.translate(dx / lastScale, dy / lastScale);
        maskCanvas.scale(scale / lastScale, scale / lastScale);
        lastOffsetX = xmax;
        lastOffsetY = ymax;
        lastScale = scale;
    }

    /**
     * isList allocates a new pixel buffer because the mask size may have changed; otherwise the
     * existing buffer is cleared and reused. pathsChanged rebuilds the layout paths first. Nothing
     * happens while no layout is set.
     */
    private synchronized void rebuildMask(boolean isList, boolean pathsChanged) {
        // Redraws the layout into an alpha mask bitmap, keeps its pixels for hit testing
        // and hands the mask to the stencil renderer.

        int canvasWidth = (int) (surfaceWidth * maskScale), canvasHeight = (int) (surfaceHeight * maskScale);
        if (layout != null) {
            layout.setBorderWidth(borderWidth);
            layout.setBorderRadius(borderRadius);
            if (pathsChanged) {
                layout.buildPaths(canvasWidth, canvasHeight);
            }

            Logger.log("CmGLSV", "setCollage() width:" + canvasWidth + " height:" + canvasHeight + " sizeMayChange:" + isList);
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }

            maskBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ALPHA_8);
            maskBitmap.setHasAlpha(true);

            maskCanvas = new Canvas(maskBitmap);

            // A new Canvas starts untransformed, so the tracked inset and scale are reset before
            // the border scale is applied again.
            lastOffsetY = lastOffsetX = 0; lastScale = 1.0f;
            applyBorderScale(borderWidth);
            layout.draw(maskCanvas);
            // The selected cell is drawn again at strokeWidth, giving the outline that the stencil
            // pass marks with value 10.
            if(touchedOverlayIndex != -1) {
                layout.drawSized(maskCanvas, touchedOverlayIndex, strokeWidth);
            }

            if (maskPixels == null || isList) {
                maskPixels = ByteBuffer.allocate(canvasWidth * canvasHeight);
            } else {
                maskPixels.clear();
            }

            maskBitmap.copyPixelsToBuffer(maskPixels);

            stencilRenderer.setCanvasSize(canvasWidth, canvasHeight);
            stencilRenderer.setMask(maskBitmap);
            stencilRenderer.loadImage(canvasWidth, canvasHeight);
            // The fill and stencil loops in drawAllOverlays run once per layer, so this count sets
            // how many cells are drawn.
            maskLayerCount = layout.getLayerCount();
        }
    }

    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Logger.log("CmGLSV", "onDoubleTap() selectedOverlay:" + selectedOverlay);
            if (selectedOverlay != null && (selectedOverlay instanceof AnimatedTransform)) {
                ((AnimatedTransform) selectedOverlay).toggleZoom(CollageGLSurfaceView.this);
                return true;
            }

            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onTouchDown has already updated touchedOverlayIndex for this touch. A match here
            // means the pending tap landed on the cell that was already selected.
            int index = maskIndexAt((int)e.getX(), (int)e.getY());

            if(index == touchedOverlayIndex && overlayTapPending) {
                if (selectedOverlay != null && (selectedOverlay instanceof AnimatedTransform)) {
                    ((AnimatedTransform) selectedOverlay).cancel();
                }
                clearSelection();
                requestRender();

                overlayTapPending = false;
                listener.onOverlaySelected(null);
            }
            return true;
        }
    }

    /**
     * Reads the mask byte at the scaled point, row-major with a row width of surfaceWidth *
     * maskScale. For example, at scale 1 and width 1080, point (10,2) reads byte 2170. A byte of k
     * gives cell k-1, so empty mask pixels give -1, and an index past the buffer gives -2.
     */
    private int maskIndexAt(int x, int y) {
        y *= maskScale;
        x *= maskScale;
        int index = (int)(y * surfaceWidth * maskScale + x);
        if(index < maskPixels.limit()) {
            // one byte per pixel in the ALPHA_8 mask
            return (maskPixels.get(index) & 0xFF) - 1;
        }

        return -2;
    }

    /**
     * Places overlay i in the bounds of layout path i; needsRecenter is passed on to each overlay.
     */
    private void updateOverlayLayout(boolean needsRecenter) {
        if (layout == null) {
            return;
        }

        for (int i = 0; i < overlays.size(); i++) {
            GlRectOverlay overlay = (GlRectOverlay) overlays.get(i);

            overlay.setNeedsRecenter(needsRecenter);
            overlay.layoutRect(((AbstractCurve) layout).pathBounds(i), maskScale);
        }
    }

    @Override
    public Overlay onTouchDown(GestureEvent.TouchPoint p) {
        // Text and sticker overlays are hit-tested first and win over collage cells. Any selection
        // outline on a cell is then cleared.
        Overlay touchedOverlay = findOverlayAt(textAndStickerOverlays, p);
        if(textAndStickerOverlays.size() > 1 && touchedOverlay != null) {
           bringToFront(textAndStickerOverlays, touchedOverlay);
        }

        if (touchedOverlay == null) {

            int index = maskIndexAt((int) p.getX(), (int) p.getY());
            // Both -1 and -2 from the mask fall into the else branch and clear the cell selection.
            if(index >= 0 && index < overlays.size()){
                touchedOverlay = overlays.get(index);
                if(touchedOverlayIndex != index) {
                    touchedOverlayIndex = index;
                    updateSelectionMask();
                    requestRender();
                }
            } else {
                if (touchedOverlayIndex != -1) {
                    touchedOverlayIndex = -1;
                    updateSelectionMask();
                    requestRender();
                }
            }
        } else {
            if (touchedOverlayIndex != -1) {
                touchedOverlayIndex = -1;
                updateSelectionMask();
                requestRender();
            }
        }

        // A new target cancels any running animation on the old selection and notifies the
        // listener. Touching the selected cell again only arms overlayTapPending.
        if(touchedOverlay != selectedOverlay) {
            if (selectedOverlay != null && (selectedOverlay instanceof AnimatedTransform)) {
                ((AnimatedTransform) selectedOverlay).cancel();
            }

            selectedOverlay = touchedOverlay;
            if(touchedOverlay instanceof GlRectOverlay) {
                ((GlRectOverlay) touchedOverlay).setFrameStyle(touchedOverlayIndex);
            }

            listener.onOverlaySelected(selectedOverlay);
            requestRender();
            overlayTapPending = false;
        }else if(selectedOverlay != null && selectedOverlay instanceof GlRectOverlay){
            overlayTapPending = true;
        }

        return touchedOverlay;
    }

    /**
     * The mask must match the size being drawn, so it is rebuilt at the target size before super
     * draws. It is rebuilt again at screen size after the fields are restored.
     */
    @Override
    public void drawAtSize(int width, int height) {
        float oldW = surfaceWidth, oldH = surfaceHeight;
        surfaceWidth = width;
        surfaceHeight = height;

        rebuildMask(true, true);
        super.drawAtSize(width, height);
        surfaceWidth = oldW;
        surfaceHeight = oldH;

        rebuildMask(true, true);
    }

    /**
     * rebuild mask and update overlays.
     */
    public void setLayout(ShapeRenderer layout, final boolean forceRebuild) {
        // A different layout instance, or forceRebuild, makes the queued work recentre the
        // overlays. Paths are built here on the calling thread, so the queued rebuildMask skips
        // rebuilding them.
        final boolean isList = forceRebuild || this.layout != layout;

        this.layout = layout;

        float targetWidth = surfaceWidth * maskScale;
        float targetHeight = surfaceHeight * maskScale;

        this.layout.buildPaths((int) targetWidth, (int) targetHeight);

        queueEvent(() -> {
            rebuildMask(forceRebuild, false);
            updateOverlayLayout(isList);
        });
    }

    @Override
    public void addOverlays(String... fileNameList) {
        if (fileNameList == null) {
            return;
        }

        for (String name : fileNameList) {
            // Each file name becomes one cell overlay, appended in order, so the list position
            // matches the mask layer.
            GlRectOverlay overlay = new GlRectOverlay(getContext(), 0, name,
                    0);
            overlays.add(overlay);
        }
    }

    @Override
    public void swapOverlays(int from, int to) {
        // The swapped overlays are marked uninitialized and laid out again, so each one adopts the
        // bounds of its new cell.
        Collections.swap(overlays, from, to);
        selectedOverlay = overlays.get(to);
        ((GlRectOverlay)overlays.get(from)).setInitialized(false);
        ((GlRectOverlay)overlays.get(to)).setInitialized(false);
        updateOverlayLayout(false);
    }

    /**
     * clearSelection stored the last cell in savedSelectedIndex, which this method uses to restore
     * the selection before loading the new path. It does nothing if that index is out of range.
     */
    public void setSelectedImage(String path) {
        if(savedSelectedIndex >= 0 && savedSelectedIndex < overlays.size()) {
            touchedOverlayIndex = savedSelectedIndex;
            selectedOverlay = overlays.get(touchedOverlayIndex);
            if (selectedOverlay != null) {
                ((GlProgramFilter) selectedOverlay).setImageLoaded(false);
                ((GlRectOverlay) selectedOverlay).setInitialized(false);
                selectedOverlay.setLabel(path);
                listener.onOverlaySelected(selectedOverlay);
            }
        }
    }

    /**
     * Same restore as setSelectedImage, but the label is set before the image and init flags are
     * reset.
     */
    public void replaceSelectedImage(String path) {
        if(savedSelectedIndex >= 0 && savedSelectedIndex < overlays.size()) {
            touchedOverlayIndex = savedSelectedIndex;
            selectedOverlay = overlays.get(touchedOverlayIndex);
            if (selectedOverlay != null) {
                selectedOverlay.setLabel(path);
                ((GlProgramFilter) selectedOverlay).setImageLoaded(false);
                ((GlRectOverlay) selectedOverlay).setInitialized(false);
                listener.onOverlaySelected(selectedOverlay);
            }
        }
    }

    @Override
    public void setOverlayNames(String[] names) {
        int index = 0;
        for (Overlay overlay : overlays) {
            // Names fill only overlays without a label, in list order. Surplus names are ignored,
            // and leftover empty overlays stay empty.
            if (overlay.getLabel() == null && (index < names.length)) {
                overlay.setLabel(names[index]);
                ((GlProgramFilter) overlay).setImageLoaded(false);
                ((GlRectOverlay) overlay).setInitialized(false);

                index++;
            }
        }
        if(touchedOverlayIndex != -1) {
            Overlay overlay = overlays.get(touchedOverlayIndex);
            listener.onOverlaySelected(overlay);
        }
    }

    @Override
    protected void onMySurfaceCreated() {
        // The stencil and fill renderers are created before the base setup runs.
        stencilRenderer = new GlStencilMask();
        stencilRenderer.reloadFilters();

        fillRenderer = new RectOverlayFilter();
        fillRenderer.reloadFilters();
        super.onMySurfaceCreated();
    }

    @Override
    public int getNumOfEmptyOverlays() {
        int empty = 0;
        for (Overlay overlay : overlays) {
            if (overlay.getLabel() == null) {
                empty++;
            }
        }
        return empty;
    }

    @Override
    public RectF getViewPort() {
        if(touchedOverlayIndex >= 0 && touchedOverlayIndex < overlays.size()) {
            // Bounds of the selected cell's layout path; null when no cell is selected.
            return ((AbstractCurve) layout).pathBounds(touchedOverlayIndex);
        }

        return null;
    }

    @Override
    public void clearSelection() {
        savedSelectedIndex = touchedOverlayIndex;
        if(touchedOverlayIndex != -1) {
            touchedOverlayIndex = -1;
            updateSelectionMask();
        }
        super.clearSelection();
    }

    @Override
    protected void drawAllOverlays() {
        // Writes each mask layer's index into the stencil buffer, then fills and draws every
        // overlay only where the stencil value equals its index.

        GLES20.glViewport(0, 0, (int)surfaceWidth, (int) surfaceHeight);
        GLES20.glClearColor(0.25f, 0.25f, 0.25f, 1);

        // With no mask layers, nothing else is drawn.
        if (maskLayerCount == 0) {
            return;
        }

        background.draw();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // draw mask
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        // Each pass writes value i into the stencil wherever the stencil renderer draws at
        // threshold i/256. Passes run in increasing i, so a later pass overwrites an earlier one.
        // Colour and depth writes are off, so only the stencil changes.
        for(int i = 1; i <= maskLayerCount; i++) {
            stencilRenderer.setThreshold(i * 1.0f / 256.0f);
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1 * i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilRenderer.draw();
        }
        // The selection outline is written as stencil value 10, and only outside capture, so saved
        // output has no outline.
        if(touchedOverlayIndex != -1 && !capturing) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilRenderer.setThreshold(10.0f / 256.0f);
            stencilRenderer.draw();
        }

        // draw fill
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        fillRenderer.setColor(Color.GRAY);
        // For each layer, the cell area whose stencil equals i is filled gray, then with overlay
        // i-1's frame colour, then with its image if it has a label. Layer i pairs with overlay
        // i-1 because mask bytes hold the cell index plus one.
        for(int i = 1; i <= maskLayerCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 1 * i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            fillRenderer.draw();

            // overlay
            int overlayIndex = i-1;
            if(overlayIndex < overlays.size()) {
                GlRectOverlay overlay = (GlRectOverlay) (overlays.get(overlayIndex));
                fillRenderer.setColor(overlay.getFrameColor());
                fillRenderer.draw();
                if(overlay.getLabel() != null) {
                    overlay.draw();
                }
            }
        }
        // Paints the selection outline red where stencil value 10 was written.
        if(touchedOverlayIndex != -1 && !capturing) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            fillRenderer.setColor(Color.RED);
            fillRenderer.draw();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On finger up, while an AnimatedTransform is selected, every overlay's zoom is reset; the
        // cast assumes all overlays are AnimatedTransform.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedOverlay instanceof AnimatedTransform) {
                Logger.log("CmGLSV", "selectedOverlay up");
                for (AnimatedTransform overlay : (List<AnimatedTransform>) (List<?>) overlays) {
                    overlay.resetZoom(this);
                }
            }
        }
        // The base handler runs only when the gesture detector does not consume the event.
        if(gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void setBorderRadius(final float percent) {
        borderRadius = percent;
        queueEvent(this::refreshMask);
    }

    /**
     * Redraws onto the existing mask canvas and bitmap, without new paths or a new bitmap, so
     * rebuildMask must have run first. Hit-test bytes are refreshed here too.
     */
    private void refreshMask() {
        int height = (int) (surfaceHeight * maskScale);

        layout.setBorderWidth(borderWidth);
        layout.setBorderRadius(borderRadius);
        layout.draw(maskCanvas);
        maskPixels.clear();
        maskBitmap.copyPixelsToBuffer(maskPixels);

        stencilRenderer.setCanvasSize((int) (surfaceWidth * maskScale), height);
        stencilRenderer.setMask(maskBitmap);
        stencilRenderer.loadImage((int) surfaceWidth, (int) surfaceHeight);

        requestRender();
    }

    /**
     * Runs on the GL thread and redraws the mask with the current selection outline. maskPixels is
     * not recopied, so hit tests keep the bytes from the last rebuildMask or refreshMask.
     */
    private void updateSelectionMask() {
        this.queueEvent(() -> {
            int width = (int) (surfaceWidth * maskScale), height = (int) (surfaceHeight * maskScale);
            layout.draw(maskCanvas);
            if(touchedOverlayIndex != -1) {
                layout.drawSized(maskCanvas, touchedOverlayIndex, (int)(strokeWidth * maskScale));
            }
            stencilRenderer.setCanvasSize(width, height);
            stencilRenderer.setMask(maskBitmap);
            stencilRenderer.loadImage((int) surfaceWidth, (int) surfaceHeight);
        });
    }

    @Override
    public void setBorderWidth(final float thickness) {
        borderWidth = thickness;
        // applyBorderScale must come before refreshMask so the redraw uses the new inset.
        queueEvent(() -> {
            applyBorderScale(thickness);
            refreshMask();
        });
    }

    @Override
    public void setEnableOverlayRotate(boolean enableOverlayRotate) {
        overlayRotateEnabled = enableOverlayRotate;

        for (Overlay overlay : textAndStickerOverlays) {
            overlay.setRotatable(enableOverlayRotate);
        }
    }

    @Override
    public void setOperation(final BlendSource... ops) {
        Logger.log("CmGLSV", " setOperation: ");
        listener.showBusyLayer();
        queueEvent(() -> {
            // Overlay 0 is handled first with setFilters, so its extra textures exist before the
            // other overlays copy them. The busy layer shown on the caller's thread is hidden on
            // the GL thread once this work is queued for render.
            for (int i = 0; i < overlays.size(); i++) {
                GlProgramFilter filter = (GlProgramFilter) overlays.get(i);
                if (i == 0) {
                    filter.setFilters(ops);
                } else {
                    filter.setFiltersWithOptions(false, ops);
                    filter.setExtraTextures(((GlProgramFilter) (overlays.get(0))).getExtraTextures());
                }
            }
            requestRender();
            listener.hideBusyLayer();
        });
    }


}
