/*
 * Draws one image through a chosen mirror effect, repeated as nested frames that shrink inward
 * from the view edges. addOverlay replaces the single image, and setOperations installs a
 * pass-through effect followed by the mirror effect. Both mark the fit dirty, so the next frame
 * recomputes how the image covers one tile. Offsets pan the visible window inside the image and
 * are clamped to keep it in bounds.
 */
package com.aldalio.module.editor.renderer;

import android.content.Context;

import com.velsavex.corephoto.blur.FixedSizeFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effects.PassThroughEffect;
import com.velsavex.corephoto.effect.IndexedEffect;

import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class MirrorRenderer extends BaseRenderer {


    private FixedSizeFilter overlay;
    private int gridPadY, gridPadX;
    private int tileCount = 1, minTileCount = 1;
    private IndexedEffect mirrorOperation;
    private BlendSource passThroughOperation = new PassThroughEffect();

    private float tileColumns, tileRows;

    private float offsetX, offsetY;

    /**
     * scaleX and scaleY are the visible fraction of the image on each axis, never above 1. The max
     * offsets are 1 minus these, so an offset plus its scale never passes 1.
     */
    private float scaleX, scaleY;

    private float maxOffsetX, maxOffsetY;

    /**
     * Set when the image or the effect changes; cleared only once a fit has been computed.
     */
    private boolean dirty;

    public MirrorRenderer(Context context) {
        super(context);
    }

    private void clampOffsets() {
        // 控制X方向,让平移限制在一个范围中
        if(offsetX > maxOffsetX){
            offsetX = maxOffsetX;
        }
        if(offsetX < 0){
            offsetX = 0;
        }
        if(offsetY > maxOffsetY){
            offsetY = maxOffsetY;
        }
        if(offsetY < 0){
            offsetY = 0;
        }
    }

    private void updateFit() {
        if (dirty) {
            float width = overlay.getFrameWidth(), height = overlay.getFrameHeight();
            // A frame with no size yet leaves dirty set, so the fit is tried again on the next
            // draw.
            if (height == 0 || width == 0) return;

            tileRows = mirrorOperation.getRowCount();
            tileColumns = mirrorOperation.getColumnCount();

            // Tile height comes from the row count and tile width from the column count. The
            // branch below picks a cover fit: one side of the image matches the tile and the other
            // overflows. For 500x500 tiles and a 1000x2000 image, width becomes 500 and height
            // 1000, which gives scaleX 1 and scaleY 0.5.
            float sy = viewHeight / tileRows;
            float sx = viewWidth / tileColumns;
            // fit the frame into one tile, keeping its aspect ratio
            if (sy >= sx ? !(sy / sx >= height / width) : sx / sy > width / height) {
                height = height * sx / width;
                width = sx;
            } else {
                width = width * sy / height;
                height = sy;
            }
            scaleX = sx / width;
            scaleY = sy / height;

//          初始中心对齐
            if(offsetX == 0f && offsetY == 0f){
                // addOverlay resets both offsets to zero, so a new image is centred here; in the
                // example above, offsetY becomes 0.25 and maxOffsetY 0.5.
                offsetX = (1 - scaleX) / 2;
                offsetY = (1 - scaleY) / 2;
            }
            maxOffsetX = 1 - scaleX;
            maxOffsetY = 1 - scaleY;
            clampOffsets();

            dirty = false;
        }
    }


    private void drawFrame() {
        updateFit();
        overlay.setMarginX(offsetX);
        overlay.setMarginY(offsetY);
        overlay.setFitScaleY(scaleY * tileRows);
        overlay.setFitScaleX(scaleX * tileColumns);

        overlay.draw();
    }

    @Override
    public void addOverlay(String item) {
        // Only one image is kept: the previous filter is released and the list emptied before the
        // new one is added.
        if (overlay != null) {
            overlay.release();
        }

        overlays.clear();
        overlay = new FixedSizeFilter(item, 0);
        overlay.reloadFilters();
        overlay.loadImage(viewWidth, viewHeight);
        overlay.setCanvasSize(viewWidth, viewHeight);
        overlays.add(overlay);

        offsetY = offsetX = 0;
        dirty = true;
    }

    /**
     * The effect's list index becomes the tile count. Each frame's inset is 0.1 of the view for up
     * to 4 tiles, or 0.4 / tileCount above that, so the innermost frame always keeps more than a
     * fifth of each side. With 8 tiles on a 1000x800 view the insets are 50 and 40, and the last
     * frame is 300x240.
     */
    private void updateGridSize() {
        IndexedEffect index = mirrorOperation;
        if(index != null){
            tileCount = index.getIndex() > minTileCount ? index.getIndex() : minTileCount;
            float ratio = tileCount > 4 ? 0.4f / tileCount : 0.1f;
            gridPadY = (int) (viewHeight * ratio);
            gridPadX = (int) (viewWidth * ratio);

        }
    }

    @Override
    public void setOperations(BlendSource... effect) {
        // The effect must be an IndexedEffect. addOverlay must have run first, because the
        // overlay's filters are set here.
        this.mirrorOperation = (IndexedEffect) effect[0];

        overlay.setFilters(new BlendSource[] {passThroughOperation, mirrorOperation});
        dirty = true;
        updateGridSize();
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        glClear(GL_COLOR_BUFFER_BIT);

        glViewport(0, 0, viewWidth, viewHeight);

        if (overlay != null && mirrorOperation != null) {
            // Frame i is drawn in a viewport inset by i pads on every side; a frame left with no
            // width or height is skipped.
            for(int i = 0; i < tileCount; i++){
                int w = viewWidth - gridPadX * i * 2;
                int h = viewHeight - gridPadY * i * 2;
                if(w > 0 && h > 0){
                    glViewport(gridPadX * i, gridPadY * i, w, h);
                    drawFrame();
                }
            }

        }
    }
}
