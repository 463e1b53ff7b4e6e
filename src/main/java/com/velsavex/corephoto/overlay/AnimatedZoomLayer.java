/*
 * Fits the image so it covers a viewport rectangle, then lets the user toggle with an animation
 * between that cover scale and 1.5 times it. Gestures are clamped so the image never shrinks below
 * the cover scale and is never panned beyond its edges. fitToRect must run before toggleZoom or
 * gestures, because it sets baseScale, the anchor centre and the viewport size that both rely on.
 */
package com.velsavex.corephoto.overlay;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import com.velsavex.corephoto.blur.FilterMarker;
import com.velsavex.corephoto.blur.base.PingPongFilter;

/**
 * Layer with an animated toggle between base and 1.5x zoom, and pan clamping.
 */
public class AnimatedZoomLayer extends PingPongFilter implements FilterMarker {

    private float limitX, limitY, baseScale;
    private float anchorX, anchorY;
    private float viewWidth, viewHeight;
    private boolean fitted;
    private int zoomState = 0; // 0=1x, 1=1.5x
    private volatile ValueAnimator zoomAnimator;

    public AnimatedZoomLayer(String imageAssetPath, int layerIndex) {
        super(imageAssetPath, layerIndex);
    }

    private void animateTo(GLSurfaceView glView, float fromScale, float toScale,
                           float fromPanX, float fromPanY, float toPanX, float toPanY) {
        // A new animation replaces a running one. The listener compares itself with the current
        // zoomAnimator, so updates from an animator that was replaced or set to null are ignored
        // rather than applied.
        if (zoomAnimator != null && zoomAnimator.isRunning()) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        zoomAnimator.setDuration(300);
        zoomAnimator.addUpdateListener(animation -> {
            if (animation != zoomAnimator) return;
            float t = (float) animation.getAnimatedValue();
            zoom = fromScale + (toScale - fromScale) * t;
            offsetX = fromPanX + (toPanX - fromPanX) * t;
            offsetY = fromPanY + (toPanY - fromPanY) * t;
            glView.requestRender();
        });
        zoomAnimator.start();
    }

    public void fitToRect(RectF rect) {
        // Runs on the GL thread, where ValueAnimator.cancel() throws: a dropped animator's updates
        // are ignored instead.
        zoomAnimator = null;
        viewWidth = rect.width();
        viewHeight = rect.height();

        float cellX = rect.left - getCanvasWidth() / 2f;
        float cellY = rect.top - getCanvasHeight() / 2f;
        float imgW = getPivotX();
        float imgH = getPivotY();

        // First fit example: a 1000x800 canvas with rect left 100, top 50, 400x300 gives a centre
        // offset of (-200, -200). A 200x100 image scales by max(400/200, 300/100) = 3 to cover the
        // viewport, so limitX = (600-400)/2 = 100 and limitY = 0.
        if (!fitted) {
            offsetX = cellX + viewWidth / 2f;
            offsetY = cellY + viewHeight / 2f;
            anchorX = offsetX;
            anchorY = offsetY;

            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            zoom = sxBase > syBase ? sxBase : syBase;
            fitted = true;
        } else {
            // Refit: the pan away from the old anchor is divided by the old zoom and multiplied by
            // the new one, so the same image point stays at the same relative place in the resized
            // view.
            float dx = offsetX - anchorX;
            float dy = offsetY - anchorY;
            float oldScale = zoom;
            float normX = dx / oldScale;
            float normY = dy / oldScale;

            anchorX = cellX + viewWidth / 2f;
            anchorY = cellY + viewHeight / 2f;
            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            zoom = sxBase > syBase ? sxBase : syBase;
            offsetX = anchorX + normX * zoom;
            offsetY = anchorY + normY * zoom;
        }

        limitX = (imgW * zoom - viewWidth) / 2f;
        limitY = (imgH * zoom - viewHeight) / 2f;
        baseScale = zoom;
        // The zoom state returns to 1x even while an older animation is dropped, so the next
        // toggle zooms in.
        zoomState = 0;

        firstLayout = false;
        computeMatrix();
    }

    /**
     * zoomState flips when the animation starts, not when it ends. Zooming in keeps the current
     * pan; zooming out animates back to the anchor centre.
     */
    public void toggleZoom(GLSurfaceView glView) {
        if (zoomState == 0) {
            float startScale = zoom;
            float endScale = baseScale * 1.5f;
            animateTo(glView, startScale, endScale, offsetX, offsetY, offsetX, offsetY);
            zoomState = 1;
        } else if (zoomState == 1) {
            animateTo(glView, zoom, baseScale, offsetX, offsetY, anchorX, anchorY);
            zoomState = 0;
        }
    }

    @Override
    protected boolean applyConstrained(float panX, float panY, float scale,
                               float angle, int pointerIdToIgnore) {
        // A scale below baseScale is raised to it, and the pan bounds are recomputed at that
        // scale. For example, with base 3, an image width of 200 and a view width of 400, a scale
        // of 4.5 gives limitX = (900-400)/2 = 250, so panX is held within anchorX ± 250.
        float effectiveScale = scale <= baseScale ? baseScale : scale;
        limitX = (getPivotX() * effectiveScale - viewWidth) / 2f;
        limitY = (getPivotY() * effectiveScale - viewHeight) / 2f;
        if (panX < anchorX - limitX) panX = anchorX - limitX;
        else if (panX > anchorX + limitX) panX = anchorX + limitX;
        if (panY < anchorY - limitY) panY = anchorY - limitY;
        else if (panY > anchorY + limitY) panY = anchorY + limitY;
        return super.applyConstrained(panX, panY, effectiveScale, angle, pointerIdToIgnore);
    }
}
