/*
 * A thread of its own that owns an EGL ES 2.0 context on a 1x1 pbuffer and runs queued GL work in
 * order. The editor views share this context (getEglContext), so textures the renderer makes here
 * are usable in their views. renderToSurface draws one frame into a SurfaceTexture through a
 * window surface that lives only for that frame. release ends the thread after the events queued
 * before it and destroys the context. The callbacks get the EGL binding but no GL10 (null): the
 * renderers draw through the static GLES20 calls.
 */
package com.aldalio.module.editor.renderer;

import android.graphics.SurfaceTexture;

import com.velsavex.corephoto.offscreen.config.RgbaConfigChooser;
import com.aldalio.module.base.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class RendererThread {

    public interface GLCallback {
        void run(EGL10 egl, GL10 gl);
    }

    private static final String TAG = "RendererThread";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private final Thread thread;
    private GLCallback onStart;
    private boolean running;

    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private volatile EGLContext eglContext;
    private EGLSurface pbuffer;

    public RendererThread() {
        thread = new Thread(this::loop, TAG);
    }

    /**
     * Starts the thread; once its context is current, onStart runs on it before any queued event.
     */
    public void start(GLCallback onStart) {
        this.onStart = onStart;
        thread.start();
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public void queueEvent(GLCallback event) {
        events.add(() -> event.run(egl, null));
    }

    /**
     * Makes a window surface of the SurfaceTexture current, runs the callback, shows the frame,
     * then goes back to the pbuffer and destroys the window surface.
     */
    public void renderToSurface(SurfaceTexture surfaceTexture, int width, int height, GLCallback callback) {
        events.add(() -> {
            surfaceTexture.setDefaultBufferSize(width, height);
            EGLSurface surface = egl.eglCreateWindowSurface(display, config, surfaceTexture, null);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                Logger.error(TAG, "eglCreateWindowSurface failed:" + egl.eglGetError());
                return;
            }
            egl.eglMakeCurrent(display, surface, surface, eglContext);
            callback.run(egl, null);
            egl.eglSwapBuffers(display, surface);
            egl.eglMakeCurrent(display, pbuffer, pbuffer, eglContext);
            egl.eglDestroySurface(display, surface);
        });
    }

    public void release() {
        events.add(() -> running = false);
    }

    private void loop() {
        try {
            initEgl();
        } catch (Exception e) {
            Logger.error(TAG, "initEgl() " + e.getMessage());
            return;
        }
        running = true;
        try {
            onStart.run(egl, null);
            while (running) {
                events.take().run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, pbuffer);
            egl.eglDestroyContext(display, eglContext);
            egl.eglTerminate(display);
        }
    }

    private void initEgl() throws Exception {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new Exception("eglGetDisplay failed:" + egl.eglGetError());
        }
        if (!egl.eglInitialize(display, new int[2])) {
            throw new Exception("eglInitialize failed:" + egl.eglGetError());
        }
        // the same config as the views (8-bit stencil), so the shared context fits their surfaces
        config = new RgbaConfigChooser(8, 8, 8, 8, 16, 8).chooseConfig(egl, display);
        eglContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                new int[] {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            throw new Exception("eglCreateContext failed:" + egl.eglGetError());
        }
        pbuffer = egl.eglCreatePbufferSurface(display, config,
                new int[] {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        if (!egl.eglMakeCurrent(display, pbuffer, pbuffer, eglContext)) {
            throw new Exception("eglMakeCurrent failed:" + egl.eglGetError());
        }
    }
}
