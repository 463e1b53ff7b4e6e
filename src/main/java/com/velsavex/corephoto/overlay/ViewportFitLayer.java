package com.velsavex.corephoto.overlay;

import android.graphics.RectF;

import com.velsavex.corephoto.blur.base.PlatformShaderFilter;
import com.aldalio.module.base.log.Logger;

/**
 * Layer that scales its image to fill a viewport rectangle and keeps the
 * pan offset from the view centre when the rectangle changes.
 */
public class ViewportFitLayer extends PlatformShaderFilter {

    private float viewWidth, viewHeight;
    private float centerX, centerY;
    private boolean fitted;

    public ViewportFitLayer() {
        super();
        this.keepAspect = true;
        this.repeatTexture = false;
        this.flipY = true;
    }

    /**
     * Update image-to-viewport mapping from the given visible rectangle.
     * On first call: computes fill-scale and centers the texture.
     * On subsequent calls: keeps the pan offset from the view centre,
     * rescaled to the new fill-scale.
     */
    public void fitToRect(RectF rect) {
        viewWidth = rect.width();
        viewHeight = rect.height();

        // Rect's top-left relative to the overlay centre
        float cellX = rect.left - getCanvasWidth() / 2f;
        float cellY = rect.top - getCanvasHeight() / 2f;
        float imgW = getPivotX();
        float imgH = getPivotY();

        if (!fitted) {
            // First fit: center the image in the viewport
            offsetX = cellX + viewWidth / 2f;
            offsetY = cellY + viewHeight / 2f;
            centerX = offsetX;
            centerY = offsetY;

            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            zoom = sxBase > syBase ? sxBase : syBase;
            Logger.log("OpenGLOverlay", "vpWidth:" + viewWidth + " imageWidth:" + imgW + " widthScale:" + sxBase);
            fitted = true;
        } else {
            // Pan offset from the previous centre, in unscaled units
            float dx = offsetX - centerX;
            float dy = offsetY - centerY;
            float oldScale = zoom;
            float normX = dx / oldScale;
            float normY = dy / oldScale;

            // Recompute base scale to fill viewport
            centerX = cellX + viewWidth / 2f;
            centerY = cellY + viewHeight / 2f;
            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            zoom = sxBase > syBase ? sxBase : syBase;

            // Reapply the pan offset at the new scale
            offsetX = centerX + normX * zoom;
            offsetY = centerY + normY * zoom;
        }

        Logger.log("OpenGLOverlay", "baseScale:" + zoom + " widthRatio:"
                + displayScaleX + " baseScale:" + zoom + " heightRatio:" + displayScaleY);

        firstLayout = false;
        computeMatrix();
    }
}
