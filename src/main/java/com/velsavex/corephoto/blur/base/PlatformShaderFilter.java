/*
 * Draws camera input through the external-texture shader. Its camera placeholder gets coordMapB
 * when AppConfig's getVersion() equals Camera.CameraInfo.CAMERA_FACING_FRONT, and coordMapA
 * otherwise.
 */
package com.velsavex.corephoto.blur.base;

import android.hardware.Camera;

import com.velsavex.corephoto.gl2.ShaderSources;
import com.aldalio.module.base.AppConfig;

public class PlatformShaderFilter extends GlProgramFilter {

    /**
     * The base default constructor gives an empty path, so loadImage returns at once and textureId
     * stays -1.
     */
    public PlatformShaderFilter() {
        oesInput = true;
        premultiplied = false;
        linearSampling = true;
        mipmapped = false;
    }

    @Override
    protected String getFragmentShader() {
        String fragShader = ShaderSources.oesFragmentShader;
        if (AppConfig.getInstance().getVersion() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return fragShader.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapB);
        } else {
            return fragShader.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapA);
        }

    }
}
