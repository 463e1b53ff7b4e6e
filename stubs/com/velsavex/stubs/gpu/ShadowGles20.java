/*
 * Stand-in for the GPU behind android.opengl.GLES20 under Robolectric. Robolectric's own shadow
 * already hands out texture, framebuffer, shader and program names and reports shaders as compiled
 * and programs as linked; this adds the framebuffer names asked for through an IntBuffer, the
 * maximum texture size and the renderer's name. Every other GL call does nothing, so a read-back
 * gives blank pixels.
 */
package com.velsavex.stubs.gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(GLES20.class)
public class ShadowGles20 extends org.robolectric.shadows.ShadowGLES20 {
    private static final int MAX_TEXTURE_SIZE = 4096;
    private static final AtomicInteger framebuffers = new AtomicInteger(1000);

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebufferIds) {
        for (int i = 0; i < n; i++) {
            framebufferIds.put(framebufferIds.position() + i, framebuffers.incrementAndGet());
        }
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GLES20.GL_MAX_TEXTURE_SIZE) {
            params[offset] = MAX_TEXTURE_SIZE;
        }
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_RENDERER ? "Robolectric GPU stand-in" : "";
    }
}
