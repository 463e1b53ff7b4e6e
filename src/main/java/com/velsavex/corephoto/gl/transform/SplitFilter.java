/*
 * Camera shader filter that samples an external OES texture, with coordinates mapped for the front
 * or back camera. It also feeds a second 2D texture and an integer splitMode as uniforms.
 * bindUniforms binds the split texture to its unit on each draw, so the three setters must have
 * run before drawing; all three values default to 0.
 */
package com.velsavex.corephoto.gl.transform;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.PlatformShaderFilter;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.aldalio.module.base.AppConfig;

public class SplitFilter extends PlatformShaderFilter {
    private int splitTextureId;
    private int splitTextureUnit;
    private int splitMode;

    /**
     * coordY comes from s and coordX from t, so the camera frame is read with its axes swapped.
     */
    public static final String splitFragmentSource = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n" + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" + ShaderSources.samplerDeclarations + ShaderSources.cameraPlacer + ShaderSources.headPlacer
            + "void main() { \n"
            + " float coordY=getCoordY(textureCoordinate.s);\n" + " float coordX=getCoordX(textureCoordinate.t);\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + ShaderSources.bodyPlacer
            + "  gl_FragColor= vec4(texel, alpha); \n" + "}\n";

    public SplitFilter() {
        super();
    }

    @Override
    protected String getFragmentShader() {
        final String fshader;
        // The app type is checked, against the front-facing camera constant, each time the source
        // is requested.
        if (AppConfig.getInstance().getAppType() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            fshader = splitFragmentSource.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapB);
        }
        else {
            fshader = splitFragmentSource.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapA);
        }
        return fshader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Leaves the active unit at splitTextureUnit after binding.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + splitTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, splitTextureId);
        // The sampler receives the unit number, not the texture id.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "splitMode"), splitMode);
    }

    public void setSplitTextureId(int textureId) {
        this.splitTextureId = textureId;
    }

    public void setSplitTextureUnit(int textureUnit) {
        this.splitTextureUnit = textureUnit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }
}
