/*
 * Renders one frame offscreen into an EGL pbuffer of the given size and returns it as a Bitmap.
 * drawOffline runs the whole sequence on the calling thread. initEgl binds a new pbuffer to the
 * supplied context, the SizeCallback draws into it, and any pending GL error aborts the render.
 * readPixels then copies and converts the pixels, and destroy always tears the surface down. A
 * context can be current on only one thread, so the caller must release it elsewhere first;
 * progress and failures pile up in the shared log, which is sent to Crashlytics on error.
 */
package com.velsavex.corephoto.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.offscreen.config.RgbaConfigChooser;
import com.aldalio.module.base.log.Logger;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLCapabilities {

    public interface SizeCallback {
        void prepare(int w, int h);
    }

    private static final String TAG = "PixelBuffer";

    private EGLDisplay display;
    private EGLSurface surface;
    private int width;
    private int height;
    private EGL10 egl;
    private SizeCallback listener;

    private StringBuilder log;
    private EGLContext sharedContext;

    /**
     * True only on a thread that drawOffline has renamed; the name stays after it returns, so a
     * reused thread keeps answering true.
     */
    public static boolean isRenderThread() {
        Logger.debug(TAG, " Thread.currentThread().getName():" + Thread.currentThread().getName());
        return Thread.currentThread().getName().equals("PB-RENDERER");
    }

    GLCapabilities(int width, int height, EGLContext sharedCtx,
                   StringBuilder log, SizeCallback listener) {
        this.width = width;
        this.height = height;
        this.listener = listener;
        // A null log gets a fresh builder starting with the tag, so later appends never need a
        // null check.
        this.log = log == null ? new StringBuilder(TAG) : log;
        this.sharedContext = sharedCtx;
    }

    /**
     * Unbinds before destroying so the surface is no longer current; the context itself is left
     * alive for the view that owns it. If initEgl failed before egl was set, this throws, and
     * drawOffline catches that.
     */
    private void destroy() {
        log.append(" pb.destroy()");
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglTerminate(display);
    }

    private void initEgl() throws Exception {
        int[] attributes = new int[5];
        int[] version = new int[2];
        EGLConfig eglConfig;

        attributes[0] = EGL10.EGL_WIDTH;
        attributes[1] = width;
        attributes[2] = EGL10.EGL_HEIGHT;
        attributes[3] = height;
        attributes[4] = EGL10.EGL_NONE;
        version[0] = 2;

        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new Exception("eglGetDisplay failed:" + egl.eglGetError());
        }

        if (!egl.eglInitialize(display, version)) {
            throw new Exception("eglInitialize failed:" + egl.eglGetError());
        }

        // Requires exact 8-bit RGBA, at least 16 depth bits and 8 stencil bits; chooseConfig
        // throws if nothing matches, which aborts the render.
        eglConfig = new RgbaConfigChooser(8, 8, 8, 8, 16, 8).chooseConfig(egl, display);
        surface = egl.eglCreatePbufferSurface(display, eglConfig, attributes);

        // The pbuffer is bound to the caller's context rather than a new one, so textures and
        // programs already made in it are usable by the callback.
        if (!egl.eglMakeCurrent(display, surface, surface, sharedContext)) {
            throw new Exception("eglMakeCurrent failed:" + egl.eglGetError());
        }

        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    private Bitmap readPixels() {
        // The pbuffer's context is current on this thread, so GLES20 reads from it.
        return readPixels(0, 0, width, height);
    }

    /**
     * Reads the area from the current GL context as an upright bitmap; shared with
     * CoreGLSurfaceView.captureBitmap.
     */
    static Bitmap readPixels(int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        ((Buffer) buffer).position(0);
        GLES20.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        return toBitmap(pixels, width, height);
    }

    /**
     * Turns RGBA rows read from GL (bottom row first) into an upright ARGB_8888 bitmap.
     */
    private static Bitmap toBitmap(int[] pixels, int width, int height) {
        // swap red and blue channels so the RGBA data fits ARGB_8888
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bytes arrive as R,G,B,A, so a little-endian int holds red in the low byte and
                // blue in bits 16-23, and only those two are swapped. Example: 0x11223344 gives pb
                // 0x22 and pr 0x440000, yielding 0x11443322.
                int pix = pixels[y * width + x];
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0xff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                pixels[y * width + x] = pix1;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // flip
        Matrix flip = new Matrix();
        // GL rows start at the bottom while Bitmap rows start at the top, so a vertical mirror
        // makes the image upright; the unflipped bitmap is recycled right after.
        flip.preScale(1f, -1f);
        Bitmap dst = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        bitmap.recycle();

        return dst;
    }

    public Bitmap drawOffline() {
        // Naming the thread is what makes isRenderThread report true for code the callback runs.
        Thread.currentThread().setName("PB-RENDERER");
        Bitmap bitmap = null;
        try {
            initEgl();
            // The callback does the actual drawing into the bound pbuffer; a null listener throws
            // here and the result stays null.
            listener.prepare(width, height);

            // Any error discards the frame rather than reading possibly incomplete pixels.
            int glError = GLES20.glGetError();
            if (glError != GLES20.GL_NO_ERROR) {
                String msg = " drawOffline() glError " + glError;
                Logger.debug(TAG, msg);
                log.append(msg);

                throw new Exception(msg);
            }

            bitmap = readPixels();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            log.append(e.getMessage());
            Crashlytics.log(log.toString());
            Crashlytics.logException(e);
        } finally {
            // Teardown runs on success and failure alike; its own errors are logged but never
            // change the returned bitmap.
            try {
                destroy();
            } catch (Exception e) {
                e.printStackTrace();
                log.append(" pb.destroy()");
                Crashlytics.log(log.toString());
                Crashlytics.logException(e);
            }
        }
        return bitmap;
    }
}
