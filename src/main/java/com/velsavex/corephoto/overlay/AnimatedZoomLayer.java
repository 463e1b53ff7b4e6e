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

    private float offsetX, offsetY, baseScale;
    private float anchorX, anchorY;
    private float viewWidth, viewHeight;
    private boolean fitted;
    private int zoomState = 0; // 0=1x, 1=1.5x
    private ValueAnimator zoomAnimator;

    public AnimatedZoomLayer(String imageAssetPath, int layerIndex) {
        super(imageAssetPath, layerIndex);
    }

    private void animateTo(GLSurfaceView glView, float fromScale, float toScale,
                           float fromPanX, float fromPanY, float toPanX, float toPanY) {
        if (zoomAnimator != null && zoomAnimator.isRunning()) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        zoomAnimator.setDuration(300);
        zoomAnimator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            scale = fromScale + (toScale - fromScale) * t;
            panX = fromPanX + (toPanX - fromPanX) * t;
            panY = fromPanY + (toPanY - fromPanY) * t;
            glView.requestRender();
        });
        zoomAnimator.start();
    }

    public void fitToRect(RectF rect) {
        viewWidth = rect.width();
        viewHeight = rect.height();

        float cellX = rect.left - getOverlayWidth() / 2f;
        float cellY = rect.top - getOverlayHeight() / 2f;
        float imgW = getImageWidth();
        float imgH = getImageHeight();

        if (!fitted) {
            panX = cellX + viewWidth / 2f;
            panY = cellY + viewHeight / 2f;
            anchorX = panX;
            anchorY = panY;

            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            scale = sxBase > syBase ? sxBase : syBase;
            fitted = true;
        } else {
            float dx = panX - anchorX;
            float dy = panY - anchorY;
            float oldScale = scale;
            float normX = dx / oldScale;
            float normY = dy / oldScale;

            anchorX = cellX + viewWidth / 2f;
            anchorY = cellY + viewHeight / 2f;
            float sxBase = viewWidth / imgW;
            float syBase = viewHeight / imgH;
            scale = sxBase > syBase ? sxBase : syBase;
            panX = anchorX + normX * scale;
            panY = anchorY + normY * scale;
        }

        offsetX = (imgW * scale - viewWidth) / 2f;
        offsetY = (imgH * scale - viewHeight) / 2f;
        baseScale = scale;
        zoomState = 0;

        needsUpdate = false;
        updateMatrix();
    }

    public void toggleZoom(GLSurfaceView glView) {
        if (zoomState == 0) {
            float startScale = scale;
            float endScale = baseScale * 1.5f;
            animateTo(glView, startScale, endScale, panX, panY, panX, panY);
            zoomState = 1;
        } else if (zoomState == 1) {
            animateTo(glView, scale, baseScale, panX, panY, anchorX, anchorY);
            zoomState = 0;
        }
    }

    @Override
    protected boolean clampPan(float panX, float panY, float scale,
                               float angle, int pointerIdToIgnore) {
        float effectiveScale = scale <= baseScale ? baseScale : scale;
        offsetX = (getImageWidth() * effectiveScale - viewWidth) / 2f;
        offsetY = (getImageHeight() * effectiveScale - viewHeight) / 2f;
        if (panX < anchorX - offsetX) panX = anchorX - offsetX;
        else if (panX > anchorX + offsetX) panX = anchorX + offsetX;
        if (panY < anchorY - offsetY) panY = anchorY - offsetY;
        else if (panY > anchorY + offsetY) panY = anchorY + offsetY;
        return super.clampPan(panX, panY, effectiveScale, angle, pointerIdToIgnore);
    }
}
