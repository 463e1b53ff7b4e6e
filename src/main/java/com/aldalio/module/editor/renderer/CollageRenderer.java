/*
 * Draws a photo collage in one of two modes, chosen by the current shape. A CurveBase layout draws
 * each image in its own cell viewport. An AbstractCurve shape is turned into an alpha mask, then
 * into numbered stencil regions, and each region is filled with one preview image. Every added
 * image becomes a pair at the same index: a FitTransformFilter in overlays and a GlRectOverlay in
 * previewOverlays. Adding, removing, clearing and resetting keep the two lists aligned. A mask
 * shape may only be set after onSurfaceCreated.
 */
package com.aldalio.module.editor.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.velsavex.corephoto.paint.CollagePartHelper;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.gl.transform.FitTransformFilter;
import com.velsavex.corephoto.gl.transform.GlRectOverlay;
import com.velsavex.corephoto.gl.transform.GlStencilMask;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.mask.curve.ShapeCurve;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.layout.shape.AbstractCurve;
import com.aldalio.module.base.log.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class CollageRenderer extends BaseRenderer {
    /**
     * Same length and order as overlays: entry i shows the same image as overlays entry i, and
     * this list is what mask mode draws.
     */
    private List<Overlay> previewOverlays;// Images preview to be drawn

    /**
     * Null until onSurfaceCreated; it draws the shape mask while stencil values are written.
     */
    private GlStencilMask overlayRenderer;
    /**
     * Number of stencil regions, taken from the curve's order on each rebuild of the mask.
     */
    private int stencilCount;
    private ShapeCurve operation;

    private float scale = 1;
    /**
     * One byte per mask pixel, matching the ALPHA_8 bitmap; it is reused while the size stays the
     * same.
     */
    private ByteBuffer pixelBuffer;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * zoom, offsetX and offsetY remember the transform already applied to canvas, so applyZoom can
     * apply only the difference.
     */
    private float zoom;
    private float offsetX, offsetY;
    public CollageRenderer(Context context) {
        super(context);
        previewOverlays = new ArrayList<>();
    }

    /**
     * Cell mode draws each image into its own viewport, taken from the layout's normalized bounds
     * for its index. The rect is used as x, y, width and height, with right and bottom holding the
     * size. For a 1000x800 view, a rect with left 0.5, top 0, right 0.5 and bottom 1 gives the
     * viewport (500, 0, 500, 800).
     */
    private void drawOverlays() {
        // Uses the same monitor as addOverlay and rebuildBitmap, so no image is added while the
        // cells are drawn.
        synchronized (this) {
            for (int i = 0; i < overlays.size(); i++) {
                FitTransformFilter cellOverlay = (FitTransformFilter) (overlays.get(i));

                cellOverlay.setTextureId(cellOverlay.getOriginalTextureId());

                cellOverlay.setCellMode(true);
                /**
                 * this is cell stroke size
                 */
                operation.setStrokeRatio(0.02f);
                /**
                 * setup normalize bounds for the overlay
                 */
                RectF rect = operation.getNormalizedBounds(i);
                float vw = rect.right * viewWidth;
                float vh = rect.bottom * viewHeight;
                if(vw == 0 || vh == 0) {
                    // skip cells that have no size
                    continue;
                }
                cellOverlay.setViewSize((int) vw, (int) vh);
                if (vw > 0 && vh > 0) {
                    // A border cell first has its raw cell rect cleared to white under a scissor
                    // test. The scissor test is switched off again so later clears and draws cover
                    // the whole viewport.
                    if (operation instanceof CurveBase && ((CurveBase) operation).isBorderCell(i)) {
                        CurveBase cc = (CurveBase) operation;
                        RectF des = cc.getCellRawRect(i);
                        float sw = des.right * viewWidth ;
                        float sh = des.bottom * viewHeight ;
                        glEnable(GL_SCISSOR_TEST);
                        glScissor((int) (des.left * viewWidth),
                                (int) (des.top * viewHeight),
                                (int) sw, (int) sh
                        );
                        glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
                        glClear(GL_COLOR_BUFFER_BIT);
                        glDisable(GL_SCISSOR_TEST);
                    }
                    glViewport(
                            (int) (rect.left * viewWidth),
                            (int) (rect.top * viewHeight),
                            (int) (vw), (int) (vh));
                    cellOverlay.draw();
                }
            }
        }
    }

    /**
     * Mask mode works in two passes over one stencil buffer. First, with colour and depth writes
     * off, the mask is drawn once for each region i from 1 to stencilCount, using ALWAYS and
     * REPLACE at threshold i/256. Each pixel a pass covers is tagged i, and a later pass
     * overwrites earlier tags. Then colour is switched back on, and pixels tagged i accept only
     * preview overlay i - 1. Pixels left at 0 are never drawn and keep the white clear from
     * onDrawFrame.
     */
    private void drawStencil() {
        // Draw only into stencil
        // Enable the stencil test, write 0s everywhere
        glEnable(GL_STENCIL_TEST);
        {
            {
                // Resetting the stencil to 0 every frame keeps tags from an earlier shape out of
                // this one.
                glClearStencil(0);
                glClear(GL_STENCIL_BUFFER_BIT);
                glColorMask(false, false, false, false);
                glDepthMask(false);
                glViewport(0, 0, viewWidth, viewHeight);
                for (int i = 1; i <= stencilCount; i++) {
                    glStencilFunc(GL_ALWAYS, i * 1, 0xFFFFFFFF);
                    glStencilOp(GL_REPLACE, GL_REPLACE, GL_REPLACE);
                    overlayRenderer.setThreshold(i * 1.f / 256);
                    overlayRenderer.draw();
                }

            }

            {
                // Re-enable buffers for drawing
                glColorMask(true, true, true, true);
                glDepthMask(true);

                // Now limit drawing to where the mask is
                for (int i = 1; i <= stencilCount; i++) {
                    // EQUAL with KEEP limits drawing to region i without changing any tag, so the
                    // regions stay fixed through the whole loop.
                    glStencilFunc(GL_EQUAL, i * 1, 0xFFFFFFFF);

                    // prevent drawing stencil
                    glStencilOp(GL_KEEP, GL_KEEP, GL_KEEP);

                    int size = previewOverlays.size();
                    // Regions beyond the number of images stay empty; with 3 images and
                    // stencilCount 5, regions 4 and 5 are skipped.
                    if (i > size) {
                        continue;
                    }
                    GlRectOverlay previewOverlay = (GlRectOverlay) (previewOverlays.get(i - 1));
                    previewOverlay.setInitialized(false);
                    previewOverlay.setTextureId(previewOverlay.getOriginalTextureId());

                    if(previewOverlay.getLabel() != null){
                        previewOverlay.draw();
                    }
                }
            }
        }
        glDisable(GL_STENCIL_TEST);
    }


    /**
     * Rebuilds everything mask mode needs after an AbstractCurve is set. It sizes the curve to the
     * view times scale and draws its mask into a fresh ALPHA_8 bitmap through a canvas shrunk by
     * applyZoom. It then copies the pixels out, gives the mask to overlayRenderer, reads the
     * region count, and lays out each preview overlay. Bitmap.createBitmap rejects a zero width or
     * height, so this needs a surface size above zero.
     */
    private synchronized void rebuildBitmap() {
        int sw = (int) (viewWidth * scale), sh = (int) (viewHeight * scale);
        AbstractCurve curve = (AbstractCurve) operation;
        if (curve != null) {
            curve.setStrokeRatio(0.02f);
            curve.setCornerRadius(0.05f);
            curve.setCanvasSize(sw, sh);

            // The old mask is recycled before it is replaced, so its pixel memory is freed at
            // once.
            if (bitmap != null) {
                bitmap.recycle();
            }

            bitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ALPHA_8);
            bitmap.setHasAlpha(true);
            canvas = new Canvas(bitmap);

            // A new canvas starts untransformed, so the stored offsets and zoom are reset to match
            // before applyZoom takes its difference.
            offsetX = offsetY = 0;
            zoom = 1;
            applyZoom(0.02f);
            /**
             * draw the shape boundaries onto the mask canvas
             */
            curve.drawMask(canvas);

            // ALPHA_8 uses one byte per pixel, so the buffer needs sw * sh bytes, which is
            // 1,166,400 for a 1080x1080 mask. A buffer of the right size is reused, and clear()
            // rewinds it so the copy starts at position 0.
            if (pixelBuffer == null || sw * sh != pixelBuffer.limit()) {
                pixelBuffer = ByteBuffer.allocate(sw * sh);
            } else {
                pixelBuffer.clear();
            }

            bitmap.copyPixelsToBuffer(pixelBuffer);

            overlayRenderer.setCanvasSize(sw, sh);
            overlayRenderer.setMask(bitmap);
            overlayRenderer.loadImage(sw, sh);

            stencilCount = curve.getOrder();

            // Follows the order of previewOverlays, so image i is laid into the curve's path
            // bounds for shape i.
            for (int i = 0; i < previewOverlays.size(); i++) {
                GlRectOverlay previewOverlay = (GlRectOverlay) (previewOverlays.get(i));
                previewOverlay.setNeedsRecenter(true);
                /**
                 * pathBounds is normalize, scale based on rect
                 */
                RectF rectF = curve.pathBounds(i);
                previewOverlay.layoutRect(rectF, scale);
            }

        }
    }


    /**
     * Shrinks later canvas drawing to 1 - factor of its size and centres it. For a view 1080 wide,
     * scale 1 and factor 0.02, the offset is 10.8 and the zoom 0.98. A shape 1080 wide then covers
     * 1058.4 pixels, with 10.8 free on each side. The translation and scale are deltas from the
     * stored values, so those values must match the canvas's current transform.
     */
    private void applyZoom(float factor) {
        int w = viewWidth;
        int h = viewHeight;
        float offsetX2 = (w * factor / 2) * scale;
        float offsetY2 = (h * factor / 2) * scale;
        float zoom2 = 1 - factor;

        canvas.translate(offsetX2 - offsetX, offsetY2 - offsetY);
        canvas.scale(zoom2 / zoom, zoom2 / zoom);

        offsetX = offsetX2;
        offsetY = offsetY2;
        zoom = zoom2;
    }

    /**
     * Releases the preview copies too, so both lists empty together.
     */
    @Override
    public void clearOverlays() {
        super.clearOverlays();
        for(Overlay overlay:previewOverlays){
            overlay.release();
        }

        previewOverlays.clear();
    }

    @Override
    public void addOverlay(String item) {
        // Both overlays are created under one lock, so drawOverlays and rebuildBitmap never see
        // one list updated without the other.
        synchronized (this) {
            FitTransformFilter fitView = new FitTransformFilter(context, 0, item, 0);
            overlays.add(fitView);
            fitView.reloadFilters();
            // The cell image is loaded at two thirds of the view size, which is 720x720 for a
            // 1080x1080 view.
            fitView.loadImage((int) (viewWidth / 1.5), (int) (viewHeight / 1.5));
            fitView.setCanvasSize(viewWidth, viewHeight);

            GlRectOverlay copy = new GlRectOverlay(context, 3, item, 0);
            previewOverlays.add(copy);
            copy.reloadFilters();
            // The preview copy takes the cell overlay's texture id, frame size, pivot and matrix
            // before loading its own image at the full view size.
            copy.setTextureId(fitView.getTextureId());
            copy.setFrameWidth(fitView.getFrameWidth());
            copy.setFrameHeight(fitView.getFrameHeight());
            copy.setPivotX(fitView.getPivotX());
            copy.setPivotY(fitView.getPivotY());
            copy.setMatrix(fitView.getMatrix());
            copy.loadImage(viewWidth, viewHeight);
            copy.setCanvasSize(viewWidth, viewHeight);
        }
    }

    @Override
    public void setOperations(BlendSource... effect) {
        // Only the first effect is used, and it must be a ShapeCurve. A ShapeCurve that is neither
        // an AbstractCurve nor a CurveBase throws ClassCastException in the else branch.
        this.operation = (ShapeCurve) effect[0];
        // mask shapes are drawn through the stencil, cell layouts only need their cells sorted
        if (operation instanceof AbstractCurve) {
            rebuildBitmap();
        } else {
            ((CurveBase)operation).sortCells();
        }

    }

    /**
     * remove item from the active list
     */

    @Override
    public void removeOverlay(String path) {
        // Preview copies are removed by label first, then the base class removes the matching cell
        // overlays, so the pair leaves both lists.
        Iterator<Overlay> iterator = previewOverlays.iterator();
        while (iterator.hasNext()) {
            Overlay overlay = iterator.next();
            if (path.equals(overlay.getLabel())) {
                overlay.release();
                iterator.remove();
            }
        }

        super.removeOverlay(path);
    }

    /**
     * revert every overlay to its original image, dropping filters and history
     */
    @Override
    public void resetOverlays() {

        Logger.debug("BaseRenderer","resetOverlays()");
        // Relies on previewOverlays having at least as many entries as overlays, with every entry
        // an AnimatedTransform. Before any texture is checked, the filters on both lists are
        // replaced by a single null entry. Logger turns the tag into MyLog:BaseRenderer.
        for (int i = 0; i < overlays.size(); i++) {
            GlProgramFilter cellOverlay = (AnimatedTransform) (overlays.get(i));
            GlProgramFilter previewOverlay = (AnimatedTransform) (previewOverlays.get(i));
            cellOverlay.setFilters(new BlendSource[] {null});
            previewOverlay.setFilters(new BlendSource[] {null});
        }

        int size = overlays.size();
        for (int i = 0; i < size; i++) {
            AnimatedTransform cellOverlay = (AnimatedTransform) (overlays.get(i));
            AnimatedTransform previewOverlay = (AnimatedTransform) (previewOverlays.get(i));
            int cellOriginalTextureId = cellOverlay.getOriginalTextureId();
            int cellTextureId = cellOverlay.getTextureId();
            int previewOriginalTextureId = previewOverlay.getOriginalTextureId();
            int previewTextureId = previewOverlay.getTextureId();
            List<CollagePartHelper.HistoryItem> historyList = cellOverlay.getHistory();
            List<CollagePartHelper.HistoryItem> previewHistory = previewOverlay.getHistory();
            // Only edited pairs are rebuilt: a texture that differs from its original, or any
            // history on either side. Both histories are cleared and both overlays released. The
            // cell overlay reloads at the full view size, not the two thirds that addOverlay uses,
            // and the preview is pointed at its new texture before it loads.
            if (cellOriginalTextureId != cellTextureId || previewOriginalTextureId != previewTextureId || historyList.size() > 0 || previewHistory.size() > 0) {
                Logger.debug("BaseRenderer",
                        "orgTextureId:" + cellOriginalTextureId + " dTextureId:" + cellTextureId
                                + " sOrgTextureId:" + previewOriginalTextureId
                                + " sTextureId:" + previewTextureId);
                historyList.clear();
                previewHistory.clear();

                cellOverlay.release();
                previewOverlay.release();
                cellOverlay.loadImage(viewWidth, viewHeight);
                previewOverlay.setTextureId(cellOverlay.getTextureId());
                previewOverlay.loadImage(viewWidth, viewHeight);
                Logger.debug("BaseRenderer","New: orgTextureId:" + cellOverlay.getOriginalTextureId() + " dTextureId:" + cellOverlay.getTextureId()
                        + " sOrgTextureId:" + previewOverlay.getOriginalTextureId() + " sTextureId:" + previewOverlay.getTextureId());
            }
        }
    }

    /**
     * Returns the live preview list, not a copy; HomeCollageActivity passes it as the layers for
     * mask shapes.
     */
    public List<Overlay> getOverlayList() {
        return previewOverlays;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        glClear(GL_COLOR_BUFFER_BIT);
        glViewport(0, 0, viewWidth, viewHeight);
        // With no operation set, or one of neither type, only the white clear shows.
        if (operation instanceof CurveBase) {
            drawOverlays();
        } else if (operation instanceof AbstractCurve) {
            drawStencil();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        for (Overlay overlay : overlays) {
            overlay.setCanvasSize(viewWidth, viewHeight);

        }
        for (Overlay sView : previewOverlays) {
            sView.setCanvasSize(viewWidth, viewHeight);
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        // super runs first to refresh the maximum texture size. Until this point overlayRenderer
        // is null, and rebuildBitmap would fail.
        overlayRenderer = new GlStencilMask();
        overlayRenderer.reloadFilters();
    }
}
