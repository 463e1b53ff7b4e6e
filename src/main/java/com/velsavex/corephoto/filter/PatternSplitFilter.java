/*
 * Mixes the input image with either a flat colour or a pattern texture, with the float colour mode
 * choosing between them. One constructor sets up an external (OES) camera input and the other a 2D
 * texture input. getFragmentShader picks the matching shader; for OES input it also fills in a
 * coordinate mapping that depends on the configured camera facing. On every draw, bindUniforms
 * pushes the stored split position, mode, pattern colour and texture units to the program, so the
 * setters only change fields that take effect on the next bind.
 */
package com.velsavex.corephoto.filter;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.aldalio.module.base.AppConfig;

/**
 * Filter that combines the input with a pattern texture or a flat pattern
 * colour, selected by the isColor uniform.
 */
public class PatternSplitFilter extends GlProgramFilter {

    /**
     * isColor modes: 1.0 uses patternColor; 0.1 samples inputImageTexture7 stretched once over the
     * quad; 0.0 tiles it four times through fract. 0.5 leaves patternTexel unset and discards any
     * fragment whose channelR exceeds 0.5. The OES shader below knows only 1.0 (colour) and tiled
     * for every other value.
     */
    private static String patternShader =
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            ShaderSources.samplerDeclarations + ShaderSources.headPlacer +
            " uniform float splitV; \n" +
            " uniform float isColor;\n" +
            " uniform vec3 patternColor;\n" +
            " vec3 patternTexel; \n" +
            " float channelR;\n" +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " if(isColor==1.0){patternTexel=patternColor;}else if(isColor==0.1){patternTexel = texture2D(inputImageTexture7, textureCoordinate).rgb;} else if(isColor==0.0){patternTexel = texture2D(inputImageTexture7, fract(textureCoordinate*4.0)).rgb;}\n" +
            ShaderSources.bodyPlacer +
            " if(isColor==0.5 && channelR>0.5){discard;}\n" +
            " gl_FragColor= vec4(texel, alpha); \n}\n";

    // cameraPlacer is swapped for a coordinate map in getFragmentShader()
    private static String patternShaderOes =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            ShaderSources.samplerDeclarations +
            " uniform float splitV; \n" +
            " uniform float isColor;\n" +
            " uniform vec3 patternColor;\n" +
            " vec3 patternTexel; \n" +
            " float channelR;\n" +
            ShaderSources.cameraPlacer + ShaderSources.headPlacer +
            "void main() { \n" +
            " float coordY=getCoordY(textureCoordinate.s);\n" +
            " float coordX=getCoordX(textureCoordinate.t);\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            "if(isColor==1.0){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture7, fract(textureCoordinate*4.0)).rgb;}\n" +
            ShaderSources.bodyPlacer +
            " gl_FragColor= vec4(texel, alpha); \n}\n";

    /**
     * Both the suffix of the pattern sampler's uniform name and the texture unit it is bound to,
     * so index 3 targets "inputImageTexture3" on unit 3.
     */
    private int patternTextureIndex;
    private int inputTextureId;
    private int inputTextureUnit;
    private float splitPosition;
    /**
     * Sent unchanged as isColor, and the shader compares it by exact equality, so only the listed
     * mode values select a branch.
     */
    private float colorMode;
    private float patternRed, patternGreen, patternBlue;

    /**
     * External (OES) input layer sampling the pattern from the given
     * texture unit; split position defaults to 0.5.
     */
    public PatternSplitFilter(int extensionInputIndex) {
        super();
        this.oesInput = true;
        this.patternTextureIndex = extensionInputIndex;
        this.keepAspect = false;
        this.repeatTexture = true;
        this.flipY = false;
        this.splitPosition = 0.5f;
    }

    /**
     * 2D-texture input layer for the given texture path and pattern texture
     * unit; colour mode defaults to 0.5.
     */
    public PatternSplitFilter(String texturePath, int textureUnitIndex) {
        super(texturePath, 0, textureUnitIndex, 1);
        this.offsetX = 0;
        this.offsetY = 0;
        this.fitScaleX = 1;
        this.fitScaleY = 1;
        this.patternTextureIndex = textureUnitIndex;
        this.colorMode = 0.5f;
    }

    @Override
    protected String getFragmentShader() {
        // Only the OES shader contains the cameraPlacer placeholder; it becomes coordMapB when the
        // configured mode equals the front camera constant and coordMapA otherwise.
        if (oesInput) {
            String base = patternShaderOes;
            // Mode switch only applies to OES path
            if (AppConfig.getInstance().getMode() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return base.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapB);
            } else {
                return base.replace(ShaderSources.cameraPlacer, ShaderSources.coordMapA);
            }
        }
        return patternShader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();

        // The pattern sampler is first pointed at unit 0. The next call rebinds it when
        // patternTextureIndex is 7; for any other index it sets a different sampler name.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture7"), 0);

        int loc = GLES20.glGetUniformLocation(programId, "inputImageTexture" + patternTextureIndex);
        GLES20.glUniform1i(loc, patternTextureIndex);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isColor"), colorMode);

        // For 2D input, the input texture is bound on inputTextureUnit and the sampler is pointed
        // there. For OES input, nothing is bound here for the input texture.
        if (!oesInput) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + inputTextureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), inputTextureUnit);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitPosition);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "patternColor"),
                patternRed, patternGreen, patternBlue);
    }

    public float getColorMode() {
        return colorMode;
    }

    /**
     * Unpacks an RGB int, ignoring the top byte, into 0–1 floats. For example, 0xFF8040 gives red
     * 255/255 = 1.0, green 128/255 ≈ 0.502 and blue 64/255 ≈ 0.251.
     */
    public void setPatternColor(int color) {
        patternBlue = (color & 0xFF) ;
        patternGreen = ((color >> 8) & 0xFF) ;
        patternRed = ((color >> 16) & 0xFF) ;
        patternRed /= 255f; patternGreen /= 255f; patternBlue /= 255f;
    }

    public void setInputTextureId(int inputTextureId) { this.inputTextureId = inputTextureId; }
    public void setTextureUnit(int unit) { this.inputTextureUnit = unit; }
    /**
     * These only store values; the GPU sees them at the next bindUniforms.
     */
    public void setColorMode(float mode) { this.colorMode = mode; }
    public void setSplitPosition(float pos) { this.splitPosition = pos; }
    public float getSplitV() { return splitPosition; }
}
