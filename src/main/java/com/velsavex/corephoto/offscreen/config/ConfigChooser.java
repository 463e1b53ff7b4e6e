/*
 * Picks an EGL framebuffer config from an attribute list, adding a requirement for OpenGL ES 2
 * rendering, asking EGL for every matching config and letting a subclass choose one. chooseConfig
 * throws rather than returning null, so callers get either a config or an exception.
 */
package com.velsavex.corephoto.offscreen.config;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class ConfigChooser {

    private int[] attribs;

    ConfigChooser(int[] configSpec) {
        attribs = withRenderableType(configSpec);
    }

    /**
     * Expects configSpec to end with EGL_NONE; that terminator is dropped and replaced by the
     * renderable-type pair and a new terminator. Example: a 13-entry spec yields 15 entries, with
     * 0-11 copied, RENDERABLE_TYPE at 12, 4 at 13 and NONE at 14.
     */
    private int[] withRenderableType(int[] configSpec) {
        int len = configSpec.length;
        int[] spec = new int[len + 2];
        System.arraycopy(configSpec, 0, spec, 0, len - 1);
        spec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
        spec[len] = EGL14.EGL_OPENGL_ES2_BIT;
        spec[len + 1] = EGL10.EGL_NONE;
        return spec;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) throws Exception {
        int[] num_config = new int[1];
        // This first call passes no array and only learns how many configs match, which sizes the
        // array for the second call.
        if (!egl.eglChooseConfig(display, attribs, null, 0, num_config)) {
            throw new Exception("eglChooseConfig failed");
        }

        int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new Exception("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!egl.eglChooseConfig(display, attribs, configs, numConfigs, num_config)) {
            throw new Exception("eglChooseConfig#2 failed");
        }
        EGLConfig config = selectConfig(egl, display, configs);
        if (config == null) {
            throw new Exception("No config chosen");
        }
        return config;
    }

    abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) throws Exception;
}
