/*
 * Extends the editor's GL view so it also acts as its own EGL context and window-surface factory,
 * which lets it keep the display, window surface and context that GLSurfaceView creates.
 * renderAsync uses those handles to lend the context to an offscreen GLCapabilities render. The GL
 * thread unbinds the context and a new worker thread renders into a pbuffer with it. A second
 * queued event then rebinds the context to the window surface and delivers the bitmap on the GL
 * thread. setSharedEglContext supplies an outside context, which is then reused instead of created
 * and only unbound on teardown.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.velsavex.corephoto.render.operation.Operation;
import com.aldalio.module.base.log.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EditorGLSurfaceView extends CoreGLSurfaceView implements GLSurfaceView.EGLWindowSurfaceFactory, GLSurfaceView.EGLContextFactory {

    public interface BitmapCallback {
        void onBitmapRendered(Bitmap bitmap);
    }

    private static final String TAG = "CmGLSV";
    /**
     * EGL10 has no name for this attribute, so the value is declared here to request a version 2
     * context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private EGL10 eglHandle;
    private EGLContext sharedContext;
    private EGLContext outsideContext;
    private boolean contextIsOutside;
    /**
     * Set only through setSharedEglContext; true means the next createContext uses the outside
     * context, which is never destroyed here.
     */
    protected boolean hasSharedContext;

    public EditorGLSurfaceView(Context context, Operation op, StringBuilder log) {
        super(context, op, log);
    }

    @Override
    protected void configureGl() {
        // Keeping the context across pause keeps sharedContext valid between renders.
        // GLSurfaceView rejects these factory setters once a renderer is set, so they must come
        // before that.
        setPreserveEGLContextOnPause(true);
        setEGLWindowSurfaceFactory(this);
        setEGLContextFactory(this);
        super.configureGl();
    }

    public void renderAsync(final int w, final int h, final GLCapabilities.SizeCallback sizeCb, final BitmapCallback callback) {
        // Unbinding runs on the GL thread because the context is current there, and EGL lets a
        // context be current on only one thread at a time.
        queueEvent(() -> {
            logInfo
                .append(" render() ")
                .append(" width:").append(w)
                .append(" height:").append(h);

            eglHandle.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            logInfo.append(" release mEglDisplay.");

            // The offscreen render gets its own thread so the GL thread stays free to run the
            // rebinding event queued after it.
            new Thread(() -> {
                GLCapabilities pb = new GLCapabilities(w, h, sharedContext, logInfo, sizeCb);

                logInfo.append(" pb.rendering()");
                Logger.debug(TAG, "pb.rendering()");
                Bitmap bitmap = pb.drawOffline();
                logInfo.append(" pb.rendered()");
                Logger.debug(TAG, "pb.rendered()");

                if (bitmap != null) {
                    logInfo.append(" bitmap.w:").append(bitmap.getWidth());
                    logInfo.append(" bitmap.h:").append(bitmap.getHeight());
                }

                // Rebinding and the callback run back on the GL thread. The callback always fires,
                // with null when the render failed. Rebinding is skipped if teardown has cleared
                // the handles in the meantime.
                queueEvent(() -> {
                    Logger.debug(TAG, "queueEvent() threadId:" + Thread.currentThread().getId());
                    if (sharedContext != null && eglDisplay != null && eglSurface != null) {
                        try {
                            eglHandle.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, sharedContext);
                            logInfo.append(" GLSV make current.");
                        } catch (Exception e) {
                            e.printStackTrace();
                            logError(e);
                        }
                    }
                    callback.onBitmapRendered(bitmap);
                });
            }).start();
        });
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay displayExt, EGLConfig eglConfig) {
        Logger.debug(TAG, "createContext()");
        logInfo.append(" createContext()");

        // The EGL handle and display are kept for the unbind and rebind in renderAsync.
        eglHandle = egl;
        eglDisplay = displayExt;

        // An outside context is returned as is; otherwise a new ES 2 context is created with no
        // sharing.
        contextIsOutside = hasSharedContext;
        if (!hasSharedContext) {
            int[] attrib = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            sharedContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib);
        } else {
            sharedContext = outsideContext;
        }
        return sharedContext;
    }

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        Logger.debug(TAG, " createWindowSurface()");
        try {
            eglSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "eglCreateWindowSurface: " + e.getMessage());
            logError(e);
        }
        return eglSurface;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        Logger.debug(TAG, "destroyContext()");
        logInfo.append(" destroyContext()");

        // An outside context is only unbound, leaving its destruction to whoever supplied it.
        if (contextIsOutside) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
        } else if (sharedContext != null) {
            if (!egl.eglDestroyContext(display, context)) {
                Logger.error("DefaultContextFactory", "display:" + display + " context: "
                        + context);
                logError(new Exception("Error to destroy context."));
            }
        }

        // Clearing these makes a pending renderAsync rebind skip instead of using stale handles.
        eglHandle = null;
        eglDisplay = null;
        sharedContext = null;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        Logger.debug(TAG, " destroySurface()");
        logInfo.append(" destroySurface()");
        Logger.debug(TAG, "destroySurface() threadId:" + Thread.currentThread().getId());
        egl.eglDestroySurface(display, surface);
        eglSurface = null;
    }

    /**
     * Takes effect at the next createContext; passing null makes the view create its own context
     * again.
     */
    public void setSharedEglContext(EGLContext context) {
        this.outsideContext = context;
        this.hasSharedContext = context != null;
    }
}
