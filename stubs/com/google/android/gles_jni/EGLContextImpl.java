/*
 * Stand-in for the device's EGL context handle when the app runs on the JVM under Robolectric
 * (see EGLImpl). The device class makes a native GL10 binding as soon as it is built, which the
 * JVM cannot load, so this one holds only the handle. Its getGL() gives nothing: inside the
 * Robolectric sandbox that call cannot link anyway (see ShadowEglHelper), and GL work goes
 * through GLES20.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
