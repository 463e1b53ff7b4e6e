/*
 * Draws an image texture rotated about its center by angle, with optional flips, replacing only
 * fully opaque alpha with the alpha uniform. updateSize scales the frame to a quarter of the
 * canvas width, keeping its aspect, and derives the display scales from the result.
 */
package com.velsavex.corephoto.blur;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

public class RotatedImageFilter extends GlProgramFilter {

    public RotatedImageFilter(String imagePath, int textureIndex) {
        super(imagePath, 1, textureIndex, 1);
    }

    @Override
    protected String getFragmentShader() {
        // The rotation keeps the center fixed: xx=yy=0.5 gives (0.5, 0.5) for any angle, and angle
        // 0 reduces to (xx, yy). Texels with alpha below 1 keep their own alpha.
        String fragmentShader = "" +
                "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float flipH;\n" +
                " uniform float flipV;\n" +
                " uniform float angle;\n" +
                " uniform float alpha; \n" +
                "void main() { \n" +
                " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n" +
                " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n" +
                " float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n" +
                " float coordY= 0.5 + (sin(angle)+-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n" +
                " vec4 texel=texture2D(inputImageTexture, vec2(coordX, coordY));\n" +
                " float fAlpha=texel.a==1.0?alpha:texel.a;\n" +
                " gl_FragColor=vec4(texel.rgb, fAlpha); \n}\n";
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        //bind the image texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        int sTexture = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        GLES20.glUniform1i(sTexture, textureUnit);


        int mp;
        mp = GLES20.glGetUniformLocation(this.programId, "flipH");
        GLES20.glUniform1f(mp, horizontalFlip);

        mp = GLES20.glGetUniformLocation(this.programId, "flipV");
        GLES20.glUniform1f(mp, verticalFlip);

        mp = GLES20.glGetUniformLocation(this.programId, "angle");
        GLES20.glUniform1f(mp, angle);

        mp = GLES20.glGetUniformLocation(this.programId, "alpha");
        GLES20.glUniform1f(mp, alpha);
    }


    @Override
    protected void updateSize() {
        // A canvas 1000 wide and a 500 by 300 frame give scale 0.5, so the frame becomes 250 by
        // 150 and displayScaleX 0.25; displayScaleY is 150 over the canvas height.
        float scale = getCanvasWidth() / 4.0f / getFrameWidth();
        setFrameWidth(getFrameWidth() * scale);
        setFrameHeight(getFrameHeight() * scale);

        displayScaleX = getFrameWidth() / getCanvasWidth();
        displayScaleY = getFrameHeight() / getCanvasHeight();
    }
}
