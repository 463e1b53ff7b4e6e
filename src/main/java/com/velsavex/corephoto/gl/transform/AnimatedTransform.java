/*
 * Image layer that loads a texture of up to twice the view size and saves a small thumbnail of it.
 * Zoom and pan are animated by ValueAnimators that write zoom, offsetX and offsetY and request a
 * render on each frame. The shader mirrors texture coordinates by flipH and flipV and rotates them
 * about the center by angle. resetZoom raises zoom to minScale and then snapToBounds slides the
 * offsets back inside center plus or minus limit. toggleZoom alternates between 1.5 times minScale
 * and minScale recentered, and subclasses supply the limits through updateLimits.
 */
package com.velsavex.corephoto.gl.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgImage;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.velsavex.corephoto.gl.CoreGLSurfaceView;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.paint.CollagePartHelper.HistoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimatedTransform extends PingPongFilter {
    private BlendSource imageInfo;

    /**
     * Shared by all instances and bumped for each saved thumbnail, so each one gets its own
     * numbered file in the thumb directory; numbering restarts at 0 whenever the class is loaded
     * again.
     */
    private static int thumbIndex;
    private BlurBgImage currentImage;
    /**
     * Holds both the zoom-up animation and the snap animation, so starting either one cancels the
     * other; offsetAnimator is kept apart for toggleZoom.
     */
    private ValueAnimator zoomAnimator;
    private ValueAnimator offsetAnimator;
    private Context context;
    /**
     * snapToBounds keeps each offset between center minus limit and center plus limit on its axis.
     */
    protected float limitX;
    protected float limitY;
    protected float centerX;
    protected float centerY;
    protected float minScale;

    private List<HistoryItem> history;

    /**
     * mix with a flip of 0 or 1 picks the plain or the mirrored coordinate, and the rest rotates
     * about (0.5, 0.5). At angle 0 it reduces to coordX = xx and coordY = 0.5 - 0.5 + yy = yy; at
     * a quarter turn coordX = yy and coordY = 1 - xx.
     */
    private static String fragmentSource = "precision mediump float;\n" + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n" + " uniform float flipH;\n" + " uniform float flipV;\n"
            + " uniform float angle;\n" + ShaderSources.samplerDeclarations + ShaderSources.headPlacer + ShaderSources.coordMapC
            + "void main() { \n"
            + " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n"
            + " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"
            + " float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n"
            + " float coordY= 0.5 + (sin(angle)+-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + ShaderSources.bodyPlacer
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";
    /**
     * 0 means the next toggleZoom zooms in; 1 means it zooms back out.
     */
    int animState;

    @Override
    protected String getFragmentShader() {
        return fragmentSource;
    }

    AnimatedTransform(Context context, int imageType, String imagePath, int unit, int fitMode) {
        super(imagePath, imageType, unit, fitMode);
        this.context = context;
        animState = 0;
        history = new ArrayList<>();
    }

    public BlurBgImage getCurrentImage() {
        return currentImage;
    }

    @Override
    public void loadImage(int maxWidth, int maxHeight) {
        String path = getLabel();
        int type = getKind();
        if (path != null) {
            if (type == 0) {
                // The texture side is twice the larger view side, capped at the GL maximum: a 1080
                // by 1920 view asks for 3840, which is kept if the maximum is 4096 or more.
                int size = maxHeight > maxWidth ? maxHeight : maxWidth;
                size *= 2;
                if (size > CoreGLSurfaceView.maxTextureSize) size = CoreGLSurfaceView.maxTextureSize;

                Bitmap bitmap = BitmapLoader.loadMaxSizeBitmap(path, size);
                if (bitmap != null) {
                    setFrameWidth(bitmap.getWidth());
                    setFrameHeight(bitmap.getHeight());

                    setPivotX(bitmap.getWidth());
                    setPivotY(bitmap.getHeight());

                    textureId = OpenGLUtils.loadTexture(bitmap);
                    imageLoaded = true;
                    // Thumbnail work needs a context. Any exception is logged and swallowed, so
                    // the texture load still counts as done.
                    if (context != null) {
                        // keep a small thumbnail copy of the loaded image
                        try {
                            Bitmap thumb = BitmapLoader.createThumbnail(bitmap, 60);
                            if (thumb != null) {
                                File thumbDir = FileUtils.getDirectory(context, "/thumb/");

                                File thumbFile = new File(thumbDir, thumbIndex++ + ".jpg");
                                PhotoAppUtils.peekInstance().saveBitmap(thumb, thumbFile.getAbsolutePath(), false);
                                loadExtraTexture(new BlurBgImage(thumbFile.getAbsolutePath(), path));
                                thumb.recycle();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                    }

                    bitmap.recycle();
                }
            }
            else if (type == 3) {
                imageLoaded = true;
            }

            // Runs for every non-null path, whatever the kind or load result. originalTextureId
            // remembers this texture so that setBitmap never deletes it.
            originalTextureId = textureId;
            textureIds[0] = textureId;
            super.createSecondTexture();
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            // Only a previous replacement texture is deleted, never the one from loadImage. The
            // bitmap is recycled afterwards, so callers must not use it again; a null bitmap
            // changes nothing.
            if (textureId != 0 && textureId != originalTextureId) {
                OpenGLUtils.deleteTextureIfValid(textureId);
            }
            textureId = OpenGLUtils.loadTexture(bitmap);
            textureIds[0] = textureId;
            bitmap.recycle();
        }
    }

    @Override
    protected boolean applyConstrained(final float distX, final float distY, float velocityX, float velocityY, int type) {
        // A running zoom or snap animation is cancelled only when the call arrives on the main
        // thread; from other threads it keeps running.
        if (zoomAnimator != null && zoomAnimator.isRunning() && Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            zoomAnimator.cancel();
        }
        // Limits are refreshed first so that they match the current zoom when the superclass
        // applies the move.
        updateLimits();
        return super.applyConstrained(distX, distY, velocityX, velocityY, type);
    }

    /**
     * Computes no limits here, so limitX and limitY keep their values unless a subclass sets them.
     */
    protected void updateLimits() {
    }

    public void resetZoom(final GLSurfaceView view) {
        // Below minScale, zoom animates up with the default duration and refreshes the limits on
        // each frame. It snaps only after a natural end, because a cancel sets the flag that skips
        // the snap. At or above minScale the snap runs at once.
        if (zoom < minScale) {
            if (zoomAnimator != null && zoomAnimator.isRunning()) {
                zoomAnimator.cancel();
            }
            zoomAnimator = ValueAnimator.ofFloat(zoom, minScale);
            zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    zoom = (float) zoomAnimator.getAnimatedValue();
                    updateLimits();
                    view.requestRender();
                }
            });
            zoomAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animator) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animator, boolean wasFinished) {
                    if (!cancelled) {
                        snapToBounds(view);
                    }
                }
            });
            zoomAnimator.start();

        }
        else {
            snapToBounds(view);
        }
    }

    /**
     * Moves each out-of-bounds axis to its nearest bound and does nothing when both axes are
     * inside. With centerX 0, limitX 100 and offsetX 150, deltaX is -50 and offsetX ends at 100.
     */
    private void snapToBounds(GLSurfaceView view) {
        // animate translation within the bounds
        boolean animateX = false;
        boolean animateY = false;
        float deltaX = 0, deltaY = 0;
        final float initialX = offsetX, initialY = offsetY;
        if (offsetX < centerX - limitX) {
            deltaX = centerX - limitX - offsetX;
            animateX = true;
        }
        else if (offsetX > centerX + limitX) {
            deltaX = centerX + limitX - offsetX;
            animateX = true;
        }
        if (offsetY < centerY - limitY) {
            deltaY = centerY - limitY - offsetY;
            animateY = true;
        }
        else if (offsetY > centerY + limitY) {
            deltaY = centerY + limitY - offsetY;
            animateY = true;
        }
        if (animateX || animateY) {
            if (zoomAnimator != null && zoomAnimator.isRunning()) {
                zoomAnimator.cancel();
            }
            // Duration grows with the largest move relative to the larger canvas side: a 50 px
            // move on a 1000 px canvas gives 0.05, which makes 250 ms, and the duration never
            // exceeds 1000 ms.
            float dratio = Math.max(Math.abs(deltaX), Math.abs(deltaY)) / Math.max(getCanvasHeight(), getCanvasWidth());
            int duration = Math.min(1000, (int) (dratio * 1000) + 200);
            zoomAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            zoomAnimator.setDuration(duration);
            zoomAnimator.setInterpolator(new DecelerateInterpolator(2.5F));
            final boolean animX = animateX, animY = animateY;
            final float dX = deltaX, dY = deltaY;
            zoomAnimator.addUpdateListener(animator -> {
                float f = (float) zoomAnimator.getAnimatedValue();
                // Only axes that were out of bounds are written, leaving the other axis free to
                // change during the animation.
                if (animX) offsetX = initialX + dX * f;
                if (animY) offsetY = initialY + dY * f;
                view.requestRender();
            });
            zoomAnimator.start();
        }
    }

    public void loadExtraTexture(BlurBgImage image) {
        this.currentImage = image;
    }

    public boolean hasImage() {
        // True whenever a label path is set, whether or not loading succeeded.
        return getLabel() == null ? false : true;
    }

    public BlurBgImage getSelectedImage() {
        return getCurrentImage();
    }

    public void toggleZoom(final GLSurfaceView view) {
        // Any other animState value leaves the view unchanged.
        switch (animState) {
            case 0: {// zoom in
                animateTo(view, zoom, minScale * 1.5f, offsetX, offsetY, offsetX, offsetY);
                animState = 1;
                break;
            }
            case 1: {// back to the minimum scale, centered
                animateTo(view, zoom, minScale, offsetX, offsetY, centerX, centerY);
                animState = 0;
                break;
            }
        }
    }

    private void animateTo(final GLSurfaceView view, final float startZoom, final float endZoom, final float startX, final float startY,
            final float endX, final float endY) {
        // Cancels a running toggle animation first so that two animations do not write zoom and
        // offsets at once; each toggle lasts 300 ms with the default interpolator.
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
        offsetAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        offsetAnimator.setDuration(300);
        offsetAnimator.addUpdateListener(animator -> {
            float f = (float) animator.getAnimatedValue();
            zoom = startZoom + (endZoom - startZoom) * f;
            offsetX = startX + (endX - startX) * f;
            offsetY = startY + (endY - startY) * f;
            view.requestRender();
        });
        offsetAnimator.start();
    }

    public void setImageInfo(BlendSource imageInfo) {
        this.imageInfo = imageInfo;
    }

    public BlendSource getImageInfo() {
        return imageInfo;
    }

    /**
     * Returns the list itself, so changes made by callers are kept here.
     */
    public List<HistoryItem> getHistory() {
        return history;
    }
}
