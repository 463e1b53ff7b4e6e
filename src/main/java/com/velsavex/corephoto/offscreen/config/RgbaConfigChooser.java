/*
 * Chooses an EGL config with exactly the requested red, green, blue and alpha sizes and at least
 * the requested depth and stencil sizes. The constructor passes the sizes to ConfigChooser as the
 * eglChooseConfig filter, which treats them as minimums. It also keeps them for the exact check in
 * selectConfig.
 */
package com.velsavex.corephoto.offscreen.config;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class RgbaConfigChooser extends ConfigChooser {

    /**
     * One-element scratch array that getAttrib reuses for every query.
     */
    private int[] tempValue;
    private int redSize, greenSize, blueSize, alphaSize,
            depthSize, stencilSize;

    public RgbaConfigChooser(int redSize, int greenSize, int blueSize,
            int alphaSize, int depthSize, int stencilSize) {
        super(new int[] {
                EGL10.EGL_RED_SIZE, redSize, 
                EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize, 
                EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize, 
                EGL10.EGL_STENCIL_SIZE, stencilSize,
                EGL10.EGL_NONE
            });
        tempValue = new int[1];
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    private int getAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
                          int attribute, int defaultValue) {

        // A failed query yields the default of 0, so that config fails every check whose requested
        // size is above zero.
        if (egl.eglGetConfigAttrib(display, config, attribute, tempValue))
            return tempValue[0];
        return defaultValue;
    }

    @Override
    public EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
            EGLConfig[] configs) {
        // Returns the first match in the order EGL listed the configs, or null so that
        // chooseConfig throws. Colour sizes are read only for configs that pass depth and stencil.
        // Example with 8,8,8,8,16,8: depth 24, stencil 8 and RGBA8888 passes, but RGB565 or 10-bit
        // colour fails the exact colour test.
        for (EGLConfig config : configs) {
            int d = getAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                    return config;
                }
            }
        }
        return null;
    }
}
