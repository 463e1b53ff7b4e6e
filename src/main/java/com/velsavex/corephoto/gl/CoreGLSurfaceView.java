/*
 * Base of every editor and camera GL view: a GLSurfaceView that is its own renderer. It asks for an
 * ES 2.0 context with an 8-bit stencil buffer, renders only when dirty, keeps the surface size and
 * the shared overlay/background filters, and calls the hooks subclasses override
 * (onMySurfaceCreated, onMySurfaceChanged, checkGlError as the per-frame draw). A requested capture
 * reads the frame back into a bitmap and hands it to the listener.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.RectOverlayFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.render.operation.Operation;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CoreGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * GL_MAX_TEXTURE_SIZE of the current GPU, set by OpenGLUtils.updateMaxTextureSize.
     */
    public static int maxTextureSize;

    protected float surfaceWidth;
    protected float surfaceHeight;
    protected Operation listener;
    protected StringBuilder logInfo;
    protected GlProgramFilter overlay;
    protected RectOverlayFilter background;
    protected float splitV;
    /**
     * True from requestCapture until the next frame has been read back.
     */
    protected boolean capturing;
    protected float whRatio;
    protected String glRenderer;

    public CoreGLSurfaceView(Context context, Operation listener, StringBuilder logInfo) {
        super(context);
        this.listener = listener;
        this.logInfo = logInfo;
        configureGl();
    }

    protected void configureGl() {
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        logInfo.append(" onSurfaceCreated()");
        OpenGLUtils.updateMaxTextureSize();
        glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
        onMySurfaceCreated();
    }

    /**
     * Views that want another background set it before calling this.
     */
    protected void onMySurfaceCreated() {
        if (background == null) {
            background = new RectOverlayFilter();
            background.reloadFilters();
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        logInfo.append(" onSurfaceChanged() w:").append(width).append(" h:").append(height);
        boolean firstTime = surfaceWidth == 0 && surfaceHeight == 0;
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        onMySurfaceChanged(firstTime);
        if (firstTime) {
            listener.onViewReady();
        }
    }

    public void onMySurfaceChanged(boolean firstTime) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        checkGlError();
        captureFrame();
    }

    /**
     * The per-frame draw hook: subclasses draw, then call this to report any GL error.
     */
    protected void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            logInfo.append(" glError:").append(error);
        }
    }

    protected void captureFrame() {
        if (capturing) {
            Bitmap bitmap = captureBitmap(0, 0, (int) surfaceWidth, (int) surfaceHeight);
            deliverBitmap(bitmap);
        }
    }

    protected Bitmap captureBitmap(int x, int y, int width, int height) {
        return GLCapabilities.readPixels(x, y, width, height);
    }

    protected void deliverBitmap(Bitmap bitmap) {
        capturing = false;
        listener.onPictureTaken(bitmap);
    }

    public void requestCapture(boolean usePbo) {
        capturing = true;
        requestRender();
    }

    public void cancelCapture() {
        capturing = false;
        requestRender();
    }

    public void setOperation(BlendSource... operations) {
        listener.showBusyLayer();
        queueEvent(() -> {
            overlay.setFilters(operations);
            requestRender();
            listener.hideBusyLayer();
        });
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
        requestRender();
    }

    public float getSplitV() {
        return splitV;
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    public String getGlRenderer() {
        return glRenderer;
    }

    public StringBuilder getLogInfo() {
        return logInfo;
    }

    protected void logError(Exception e) {
        logInfo.append(' ').append(e.getMessage());
        Crashlytics.logException(e);
    }
}
