/*
 * Stand-in, under Robolectric, for the GL10 that a GLSurfaceView's GL thread takes from its EGL
 * context (GLSurfaceView.EglHelper.createGL). On a device that is the context's getGL(); in the
 * Robolectric sandbox that call cannot link, because the sandbox loads the GL interface itself
 * while EGLContext comes from outside it. The GL10 given here does nothing: every call answers
 * false, zero or null.
 */
package com.velsavex.stubs.gpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {
    private static final GL GL_STAND_IN = (GL) Proxy.newProxyInstance(ShadowEglHelper.class.getClassLoader(),
            new Class<?>[]{GL.class, GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                return type.isPrimitive() && type != void.class ? 0 : null;
            });

    @Implementation
    protected GL createGL() {
        return GL_STAND_IN;
    }
}
