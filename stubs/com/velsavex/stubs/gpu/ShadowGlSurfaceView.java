/*
 * Stand-in for the window surface a GLSurfaceView gets on a device, under Robolectric (whose
 * SurfaceView never creates one). Once the view has a renderer and is attached to a window, it
 * tells the view that a surface exists, then reports each new layout size as a surface change,
 * and on detach that the surface is gone. The view's own GL thread then makes its EGL context and
 * surface (through ShadowEglImpl) and runs the renderer's callbacks and the queued events as on a
 * device. onPause and onResume reach the GL thread as on a device (Robolectric's own shadow drops
 * them), so a paused view gives up its EGL context and gets a new one on resume.
 */
package com.velsavex.stubs.gpu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(GLSurfaceView.class)
public class ShadowGlSurfaceView extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;

    private final View.OnLayoutChangeListener sizeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    changeSurface(right - left, bottom - top);
                }
            };

    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            view.surfaceCreated(view.getHolder());
            view.addOnLayoutChangeListener(sizeListener);
            changeSurface(view.getWidth(), view.getHeight());
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            view.removeOnLayoutChangeListener(sizeListener);
            view.surfaceDestroyed(view.getHolder());
        }
    };

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        reflector(GLSurfaceViewReflector.class, view).setRenderer(renderer);
        view.addOnAttachStateChangeListener(windowListener);
    }

    @Implementation
    protected void onPause() {
        reflector(GLSurfaceViewReflector.class, view).onPause();
    }

    @Implementation
    protected void onResume() {
        reflector(GLSurfaceViewReflector.class, view).onResume();
    }

    private void changeSurface(int width, int height) {
        if (width > 0 && height > 0) {
            view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, width, height);
        }
    }

    @ForType(GLSurfaceView.class)
    interface GLSurfaceViewReflector {
        @Direct
        void setRenderer(GLSurfaceView.Renderer renderer);

        @Direct
        void onPause();

        @Direct
        void onResume();
    }
}
