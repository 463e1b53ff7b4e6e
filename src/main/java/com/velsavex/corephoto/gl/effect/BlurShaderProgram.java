/*
 * Draws an input from one of two sources: an external OES texture with the no-argument
 * constructor, or a caller-supplied 2D texture with the named constructor. Both constructors
 * switch off moving, rotating and zooming. getFragmentShader picks the matching source and
 * replaces placeholder markers with coordinate code. bindUniforms pushes the offsets and, for 2D
 * input, binds the texture given through setInputTextureId and setTextureUnit. draw does nothing
 * until setFilters has received a non-null array.
 */
package com.velsavex.corephoto.gl.effect;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.aldalio.module.base.AppConfig;

public class BlurShaderProgram extends GlProgramFilter {
    /**
     * Set by the first non-null setFilters and never cleared, so once drawing starts it keeps
     * going.
     */
    private boolean drawn = false;
    private int inputTextureUnit;
    private int inputTextureId;
    private float offsetH;
    private float offsetV;

    /**
     * Fragments whose channelR exceeds 0.5 go to blurPixel, which returns the current texel; the
     * rest are sampled at (coordX, coordY) and passed through effect. coordY is derived from s and
     * coordX from t, so the camera frame is read with its axes swapped.
     */
    private static final String blurFragmentSource = "#extension GL_OES_EGL_image_external : require\n" + " precision highp float;\n"
            + " precision highp int;\n" + " varying vec2 textureCoordinate;\n" + " uniform samplerExternalOES inputImageTexture;\n"
            + " const highp float C=0.00390625; //1/256 \n" + " uniform highp float deltaV;\n" + " uniform highp float deltaH;\n"
            + " float kernel[5];\n" + " float channelR;\n" + ShaderSources.samplerDeclarations + ShaderSources.cameraPlacer
            + ShaderSources.headPlacer
            + "vec3 blurPixel(){\n"
            + " return texel;\n" + "}\n" + "void main() { \n" + " float coordY=getCoordY(textureCoordinate.s);\n"
            + " float coordX=getCoordX(textureCoordinate.t);\n" + ShaderSources.bodyPlacer + "     if(channelR>0.5){texel=blurPixel();}"
            + "else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=effect(texel);}\n"
            + "     gl_FragColor= vec4(texel, 1.0); \n" + "}\n";

    /**
     * Fragments with channelR above 0.5 are discarded and leave the target untouched; the others
     * are sampled at the margin sX, sY plus the texture coordinate scaled by fW, fH.
     */
    private static String plainFragmentSource = "precision mediump float;\n" + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n" + " float channelR;\n" + ShaderSources.samplerDeclarations
            + ShaderSources.headPlacer
            + "void main() { \n"
            + "\t    float coordX= sX+ textureCoordinate.s*fW;\n" + "\t    float coordY= sY+ textureCoordinate.t*fH;\n"
            + "     texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + ShaderSources.bodyPlacer
            + "     if(channelR>0.5){discard; }else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; "
            + "texel=effect(texel);}\n" + "     gl_FragColor= vec4(texel, 1.0); \n" + "}\n";

    public BlurShaderProgram() {
        super();
        canMove = false;
        rotatable = false;
        zoomable = false;
        oesInput = true;
    }

    public BlurShaderProgram(String name) {
        super(name, 0, 0, 1);
        oesInput = false;
        canMove = false;
        rotatable = false;
        zoomable = false;
    }

    @Override
    protected String getFragmentShader() {
        String fshader;
        if (oesInput) {
            fshader = blurFragmentSource;

            // A front-facing app type gets coordMapB and mirrors both part coordinates with 1.0
            // minus; otherwise coordMapA is used and only coordY is mirrored.
            if (AppConfig.getInstance().getAppType() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                fshader = fshader.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapB);
                fshader = fshader.replace(ShaderSources.partPlacer2, "" + "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
                        + "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            }
            else {
                fshader = fshader.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapA);
                fshader = fshader.replace(ShaderSources.partPlacer2, "" + "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
                        + "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
        }
        else {
            fshader = plainFragmentSource;
            fshader = fshader.replace(ShaderSources.partPlacer2, "" + "float coordY= sY+ (textureCoordinate.t+diffV)*fH;\n"
                    + "float coordX= sX+ (textureCoordinate.s+diffH)*fW;\n");
        }
        return fshader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Locations are looked up on every bind. deltaV and deltaH exist only in the OES source,
        // so in 2D mode the lookup returns -1, which glUniform1f ignores.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaV"), offsetV);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaH"), offsetH);
        if (!oesInput) {
            // Unit and id default to 0, so both setters must run before a 2D input is drawn.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + inputTextureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), inputTextureUnit);
        }
    }

    /**
     * Empty, so neither release nor loadImage touches the input texture given through
     * setInputTextureId.
     */
    @Override
    public void release() {
    }

    @Override
    public void loadImage(int maxWidth, int maxHeight) {
    }

    @Override
    public void setFilters(BlendSource... filters) {
        // A null array is ignored and leaves drawn as it was.
        if (filters != null) {
            super.setFilters(filters);
            drawn = true;
        }
    }

    public void setInputTextureId(int inputTextureId) {
        this.inputTextureId = inputTextureId;
    }

    public void setTextureUnit(int inputTextureUnit) {
        this.inputTextureUnit = inputTextureUnit;
    }

    @Override
    public void draw() {
        if (drawn) super.draw();
    }

    public void setOffsetH(float offsetH) {
        this.offsetH = offsetH;
    }

    public void setOffsetV(float offsetV) {
        this.offsetV = offsetV;
    }
}
