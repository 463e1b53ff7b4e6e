/*
 * Renders a picture-in-picture edit in OpenGL from a background image layer and a zoomable
 * foreground layer, shaped by a template's image and mask. setTemplate loads the mask on the GL
 * thread and fits the foreground into the area where the mask holds value 2. Each frame first
 * writes one stencil value per layer from the mask, then draws each overlay only where the stencil
 * matches its index, and finally draws the template image and frame on top. Touches map back
 * through the same mask to pick the overlay under the finger, and a double tap toggles zoom on the
 * foreground.
 */
package com.velsavex.corephoto.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.effect.Effect;
import android.opengl.GLES20;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.MultiTextureFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.GlStencilMask;
import com.velsavex.corephoto.overlay.AnimatedZoomLayer;
import com.velsavex.corephoto.overlay.ImageTextureLayer;
import com.velsavex.corephoto.overlay.PassthroughFilter;
import com.velsavex.corephoto.overlay.StencilFilter;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.overlay.pip.PipItem;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.log.Logger;

public class PipEditorView extends BaseEditorGLSurfaceView {
  /**
   * animation
   */
  private ValueAnimator animator;

  /**
   * Both layers exist only after addOverlays receives exactly two paths. Most methods check them
   * for null first.
   */
  private ImageTextureLayer   backgroundLayer;
  private AnimatedZoomLayer   foregroundLayer;
  /**
   * Divisor between 720-unit mask coordinates and mask pixels. setTemplate always sets it to 1
   * before loading the mask.
   */
  private int                 sampleFactor;

  private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override public boolean onDoubleTap(MotionEvent e) {
      // Only the foreground zooms. Returning true makes onTouchEvent skip the base handler for
      // this event.
      if (selectedOverlay == foregroundLayer) {
        foregroundLayer.toggleZoom(PipEditorView.this);
      }
      return true;
    }
  }

  GestureDetector    gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
  /**
   * Template mask whose low byte per pixel holds a 1-based layer index. setTemplate replaces and
   * recycles it, and computeClipRect and resolveOverlay read it.
   */
  private Bitmap      maskBitmap;
  private RectF       clipRect  = new RectF();
  private GlStencilMask      guideRenderer;
  /**
   * Number of stencil values written per frame, taken from the PipItem template.
   */
  private int         layerCount;
  private PassthroughFilter  overlayRenderer;
  private GlProgramFilter            frameRenderer;
  private BlendSource                template;

  public PipEditorView(Context context, Operation edit, StringBuilder loaderTrack) {
    super(context, edit, loaderTrack);
  }

  /**
   * Pulses the target's alpha from 1 to 0.3 and back over 300 ms, cancelling any pulse in progress
   * first. Because cancel also triggers onAnimationEnd, the end listener restores full opacity
   * even for an interrupted pulse.
   */
  private void animateSelection(final GlProgramFilter target) {
    if (animator != null && animator.isRunning()) {
      animator.cancel();
      animator = null;
    }
    animator = ValueAnimator.ofFloat(1, 0.3f, 1);
    animator.setDuration(300);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        target.setAlpha(alpha);
        requestRender();
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        target.setAlpha(1f);
      }
    });
    animator.start();
  }

  // Finds the bounds of the mask pixels whose value is 2, in 720-unit coordinates
  private void computeClipRect() {
    int top = -1;
    int bottom = -1;
    int left = -1;
    int right = -1;

    if (maskBitmap != null) {
      boolean b;
      int x, y;
      // The mask is probed on a 360 by 360 grid with stride 2 in 720-unit space, divided by
      // sampleFactor. With sampleFactor 1, column i = 100 probes x = 200. The first column holding
      // a value-2 pixel sets left, and each later one moves right.
      for (int i = 0; i < 360; i++) {
        x = i * 2 / sampleFactor;
        b = false;
        for (int j = 0; j < 360; j++) {
          y = j * 2 / sampleFactor;

          if (x < maskBitmap.getWidth() && y < maskBitmap.getHeight()
              && (maskBitmap.getPixel(x, y) & 0xff) == 2) {
            b = true;
            break;
          }
        }

        if (b) {
          if (left == -1) {
            left = x;
          }
          right = x;
        }
      }

      // The same sweep by rows finds top and bottom.
      for (int i = 0; i < 360; i++) {
        y = i * 2 / sampleFactor;
        b = false;
        for (int j = 0; j < 360; j++) {
          x = j * 2 / sampleFactor;
          if (x < maskBitmap.getWidth() && y < maskBitmap.getHeight()
              && (maskBitmap.getPixel(x, y) & 0xff) == 2) {
            b = true;
            break;
          }
        }

        if (b) {
          if (top == -1) {
            top = y;
          }
          bottom = y;
        }
      }
    }

    // An empty or degenerate range falls back to the full 0 to 720 span, so a mask without value 2
    // gives the foreground the whole surface.
    if (top < 0 || bottom <= top || bottom > 720) {
      top = 0;
      bottom = 720;
    }

    if (left < 0 || right <= left || right > 720) {
      left = 0;
      right = 720;
    }

    // Each bound is scaled from 720 units by a surface dimension: top 180 with surfaceHeight 1080
    // gives 270.
    clipRect.top = top * surfaceHeight / 720f;
    clipRect.left = left * surfaceWidth / 720f;
    clipRect.bottom = bottom * surfaceHeight / 720f;
    clipRect.right = right * surfaceWidth / 720f;
    Logger.debug("CmGLSV", "left:" + clipRect.left + " top:" + clipRect.top + " right:" + clipRect.right + " bottom:" + clipRect.bottom);
    foregroundLayer.fitToRect(clipRect);
  }

  @Override protected Overlay resolveOverlay(Overlay originalLocalOverlay,
      GestureEvent.TouchPoint event) {
    // An overlay already chosen by the caller wins. Otherwise the touch is scaled to 720 units: x
    // 540 on a 1080-wide surface with sampleFactor 1 gives tx 360.
    Overlay ol = originalLocalOverlay;
    if (ol == null) {
      float x = event.getX();
      float y = event.getY();
      int tx = (int) (x * 720 / (surfaceWidth * sampleFactor));
      int ty = (int) (y * 720 / (surfaceHeight * sampleFactor));
      // The mask pixel value is the 1-based index of the overlay under the touch
      int index = 0;
      synchronized (this) {
        if (maskBitmap != null && tx >= 0 && ty >= 0 && tx < maskBitmap.getWidth()
            && ty < maskBitmap.getHeight()) {
          index = maskBitmap.getPixel(tx, ty) & 0xff;
        }
      }
      // Mask value 0 becomes -1 and fails the range check, so a touch outside every window selects
      // nothing. Value 1 maps to the first overlay.
      index--;
      if (index >= 0 && index < overlays.size()) {
        ol = overlays.get(index);
      }
    }
    return ol;
  }

  /**
   * Queued onto the GL thread so the effect runs with the GL context current. Unlike setEffect, it
   * does not swap textures, so cancelEffect can drop the preview and finishEffect can keep it.
   */
  @Override public void previewEffect(final Effect effect) {
    if (foregroundLayer != null && backgroundLayer != null) {
      queueEvent(new Runnable() {
        @Override public void run() {
          try {
            foregroundLayer.applyEffect(effect);
            backgroundLayer.applyEffect(effect);
            requestRender();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Needs exactly two paths, background first. Any other count leaves both layers null, and the
   * null checks elsewhere then turn effect calls into no-ops.
   */
  @Override public void addOverlays(String... imagePaths) {
    logInfo.append(" PipEditorGLSV.addOverlays()");
    if (imagePaths != null && imagePaths.length == 2) {
      backgroundLayer = new ImageTextureLayer(imagePaths[0], 0);
      overlays.add(backgroundLayer);
      foregroundLayer = new AnimatedZoomLayer(imagePaths[1], 0);
      overlays.add(foregroundLayer);
    }
  }

  /**
   * Only relabels the layer and marks it unloaded. The image itself loads on a later loadImage
   * call, such as at the next surface change or in reloadOverlay.
   */
  public void setBackgroundImage(String path) {
    if (backgroundLayer != null) {
      backgroundLayer.setLabel(path);
      backgroundLayer.setImageLoaded(false);
      selectedOverlay = backgroundLayer;
      listener.onOverlaySelected(selectedOverlay);
    }
  }

  /**
   * Applies and swaps at once, committing the effect in one step instead of the preview and finish
   * pair.
   */
  @Override public void setEffect(Effect effect) {
    if (foregroundLayer != null && backgroundLayer != null) {
      foregroundLayer.applyEffect(effect);
      foregroundLayer.swapTextures();
      backgroundLayer.applyEffect(effect);
      backgroundLayer.swapTextures();
    }
  }

  public void setForegroundImage(String path) {
    if (foregroundLayer != null) {
      foregroundLayer.setLabel(path);
      foregroundLayer.setImageLoaded(false);
      selectedOverlay = foregroundLayer;
      listener.onOverlaySelected(selectedOverlay);
    }
  }

  /**
   * Renderers are created after the base setup, with the GL context live. Until then, setTemplate
   * skips its work.
   */
  @Override protected void onMySurfaceCreated() {
    super.onMySurfaceCreated();
    overlayRenderer = new PassthroughFilter();
    overlayRenderer.reloadFilters();
    guideRenderer = new StencilFilter();
    guideRenderer.reloadFilters();
    frameRenderer = new MultiTextureFilter();
    frameRenderer.reloadFilters();
  }

  @Override public void cancelEffect() {
    if (foregroundLayer != null && backgroundLayer != null) {
      foregroundLayer.cancel();
      backgroundLayer.cancel();
      requestRender();
    }
  }

  /**
   * Requires addOverlays to have created the background layer.
   */
  public int getBlurRadius() {
    return backgroundLayer.getBlurRadius();
  }

  @Override public void finishEffect() {
    if (foregroundLayer != null && backgroundLayer != null) {
      foregroundLayer.swapTextures();
      backgroundLayer.swapTextures();
      requestRender();
    }
  }

  @Override protected void drawAllOverlays() {
    GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
    GLES20.glClearColor(1f, 1f, 1f, 1f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    // The stencil is cleared to 0 each frame, so pixels carrying no layer index match no overlay
    // in the second pass.
    GLES20.glEnable(GLES20.GL_STENCIL_TEST);
    GLES20.glClearStencil(0);
    GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
    // First pass: write each layer's index into the stencil buffer only
    GLES20.glColorMask(false, false, false, false);
    GLES20.glDepthMask(false);
    // With color and depth writes off, each pass writes stencil value i wherever guideRenderer
    // emits fragments. guideRenderer is given i/256, the normalised form of the byte i.
    for (int i = 1; i <= layerCount; i++) {
      GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xffffffff);
      GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
      guideRenderer.setThreshold(i * 1f / 256);
      guideRenderer.draw();
    }
    // Second pass: draw each overlay where the stencil holds its index
    GLES20.glColorMask(true, true, true, true);
    GLES20.glDepthMask(true);
    // Overlay i-1 draws only where the stencil holds i. Indices past the overlay list and overlays
    // without a texture are skipped.
    for (int i = 1; i <= layerCount; i++) {
      GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xffffffff);
      GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
      if (i - 1 < overlays.size()) {
        GlProgramFilter overlay = (GlProgramFilter) overlays.get(i - 1);
        if (overlay.getLabel() != null) {
          overlay.draw();
        }
      }
    }
    // The template image and the frame renderer draw last, with no stencil clipping, over both
    // layers.
    GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    overlayRenderer.draw();
    frameRenderer.draw();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // The gesture detector sees every event first. The base handler runs only when the detector
    // did not consume the event.
    Boolean retVal = gestureDetector.onTouchEvent(event);
    retVal = retVal || super.onTouchEvent(event);
    return retVal;
  }

  /**
   * Both layers are reset and reloaded at the current surface size on the GL thread.
   */
  @Override public void reloadOverlay() {
    if (foregroundLayer != null && backgroundLayer != null) {
      queueEvent(new Runnable() {
        @Override public void run() {
          foregroundLayer.release();
          foregroundLayer.loadImage((int) surfaceWidth, (int) surfaceHeight);
          backgroundLayer.release();
          backgroundLayer.loadImage((int) surfaceWidth, (int) surfaceHeight);
          requestRender();
        }
      });
    }
  }

  public void selectBackground() {
    animateSelection(backgroundLayer);
  }

  public void selectForeground() {
    animateSelection(foregroundLayer);
  }

  /**
   * This and the other operation setters replace the target's operations with a one-element array
   * on the GL thread, without requesting a render.
   */
  public void setBgOperation(final BlendSource operation) {
    queueEvent(new Runnable() {
      @Override public void run() {
        backgroundLayer.setFilters(new BlendSource[]{operation});
      }
    });
  }

  /**
   * The busy layer is shown from the caller and hidden by the GL runnable after the background
   * reloads.
   */
  public void setBlurRadius(final int radius) {
    listener.showBusyLayer();
    queueEvent(new Runnable() {
      @Override public void run() {
        backgroundLayer.setBlurRadius(radius);
        backgroundLayer.loadImage((int) surfaceWidth, (int) surfaceHeight);
        requestRender();
        listener.hideBusyLayer();
      }
    });
  }

  public void setFgOperation(final BlendSource operation) {
    queueEvent(new Runnable() {
      @Override public void run() {
        foregroundLayer.setFilters(new BlendSource[]{operation});
      }
    });
  }

  public void setFrameOp(final BlendSource operation) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        frameRenderer.setFilters(new BlendSource[]{operation});
      }
    });
  }

  public synchronized void setTemplate(final BlendSource source) {
    listener.showBusyLayer();
    queueEvent(new Runnable() {
      @Override public void run() {
        sampleFactor = 1;
        if (surfaceWidth > 1000) {
          sampleFactor = 1;
        }
        // When source is null or the renderers are not created yet, nothing loads, but the busy
        // layer is still hidden.
        if (source != null && overlayRenderer != null && guideRenderer != null) {
          // getPaths()[0] labels the template image drawn on top, and getPaths()[1] names the mask
          // asset.
          overlayRenderer.setLabel(source.getPaths()[0]);
          overlayRenderer.release();
          overlayRenderer.loadImage((int) surfaceWidth, (int) surfaceHeight);
          Bitmap mask = PhotoAppUtils.peekInstance()
              .loadAssetBitmap(source.getPaths()[1], sampleFactor, false);
          // The previous mask is recycled only after the new one has been loaded.
          synchronized (PipEditorView.this) {
            if (maskBitmap != null) {
              maskBitmap.recycle();
            }
            maskBitmap = mask;
          }
          guideRenderer.setCanvasSize((int) surfaceWidth, (int) surfaceHeight);
          guideRenderer.setMask(mask);
          guideRenderer.loadImage((int) surfaceWidth, (int) surfaceHeight);
          // source must be a PipItem for this cast to succeed.
          layerCount = ((PipItem) source).getOrder();
          // The clip rectangle and background transform are recomputed only when the template
          // changes, so reapplying the same template keeps the user's positioning.
          if (template != source) {
            computeClipRect();
            backgroundLayer.resetTransform();
            template = source;
          }
          requestRender();
        }
        listener.hideBusyLayer();
      }
    });
  }
}
