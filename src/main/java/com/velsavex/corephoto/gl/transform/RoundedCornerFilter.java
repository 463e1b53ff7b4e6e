/*
 * Paints the four corner areas that lie outside rounded arcs and discards every other fragment.
 * The fill follows shapeMode: 0 draws the solid color, 0.5 samples the texture at rect-mapped
 * coordinates, 0.25 also applies the margins and fit scales, and 1.0 tiles the texture four times.
 * setFiltersWithOptions picks the mode from the first source, and setColor sets it back to 0.
 */
package com.velsavex.corephoto.gl.transform;

import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgSource;
import com.velsavex.corephoto.blend.source.texture.TextureSource;

public class RoundedCornerFilter extends GlProgramFilter {
    private float colorR;
    private float colorG;
    private float colorB;
    private float radius;
    private RectF rect;
    private float shapeMode;
    private float ratioW;
    private float ratioH;

    @Override
    protected String getFragmentShader() {
        // A fragment is kept only when it lies in a corner box radius*ratioW wide and
        // radius*ratioH high, and its distance from the arc center, scaled back by the ratios,
        // exceeds radius. With radius 0.1 and both ratios 1, the point (0.01, 0.01) is about 0.127
        // from (0.1, 0.1), so it is kept.
        return "precision mediump float;\n" + " varying vec2 textureCoordinate;\n" + " uniform sampler2D inputImageTexture;\n"
                + " uniform vec3 color;\n" + " uniform float param;\n" + " uniform float ratioW;\n" + " uniform float ratioH;\n"
                + " uniform float radius;\n" + " uniform vec4 rectf;\n"

                + " uniform float sX; // start of x and y. \n" + " uniform float sY; \n"
                + " uniform float fW;  //sample proportionally \n" + " uniform float fH; \n"
                + " void main() { \n" + " float s=textureCoordinate.s; \n"
                + " float t=textureCoordinate.t; \n"
                + " float alpha=0.0; if(abs(s-0.5)>(0.5-radius*ratioW) && abs(t-0.5)>(0.5-radius*ratioH)){\n" + "   float cx, cy;\n"
                + "   if(s<0.5){cx=radius*ratioW;}else{cx=1.0-radius*ratioW;}\n"
                + "   if(t<0.5){cy=radius*ratioH;}else{cy=1.0-radius*ratioH;}\n"
                + "   if(length(vec2((s-cx)/ratioW, (t-cy)/ratioH))>radius){alpha=1.0;}\n" + " }\n" + " if(alpha==1.0){"
                + "     vec3 texel=color;\n" + "     vec2 coord=vec2(rectf.x+rectf.z*textureCoordinate.s, rectf.y+rectf.w*textureCoordinate.t);\n"

                + "     if(param==0.5){texel=texture2D(inputImageTexture, coord).rgb;}\n"

                + "     else if(param==0.25){texel=texture2D(inputImageTexture, vec2(sX+coord.x*fW, sY+coord.y*fH)).rgb;}\n"
                + "     else if(param==1.0){texel=texture2D(inputImageTexture, fract(coord*4.0)).rgb;}\n"

                + "     gl_FragColor = vec4(texel, alpha);   }else{discard;}\n" + "}\n";
    }

    @Override
    protected void bindUniforms() {
        // Textures are bound only for a non-solid mode. The sampler always reads unit 0, so it
        // sees whatever extra texture sits on unit 0.
        if (extraTextures.size() > 0 && shapeMode != 0) {
            for (int i = 0; i < extraTextures.size(); i++) {
                int textureUnit = extraTextures.keyAt(i);
                int textureId = extraTextures.valueAt(i);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            }
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sX"), marginX);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sY"), marginY);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fW"), fitScaleX);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fH"), fitScaleY);

        }

        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ratioW"), ratioW);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ratioH"), ratioH);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), radius);
        // The shader compares param with ==, which works because 0.25, 0.5 and 1.0 are exact in
        // binary floating point.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "param"), shapeMode);

        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), colorR, colorG, colorB);

        if (rect != null) {
            // The shader uses the third and fourth components as multipliers, coord = (x + z*s, y
            // + w*t). When rect is null, this uniform is not set on this bind.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "rectf"), rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public RoundedCornerFilter() {
        canMove = false;
        rotatable = false;
        zoomable = false;
        setColor(Color.GRAY);
        shapeMode = 0;

        // Ratios of 1 make the corner radius the same fraction of width and height.
        this.ratioH = 1.0f;
        this.ratioW = 1.0f;
    }

    @Override
    public void setFiltersWithOptions(boolean loadPath, BlendSource... a2) {
        super.setFiltersWithOptions(loadPath, a2);
        // Null or empty input keeps the previous mode. A custom BlurBgSource gives 0.25, a
        // TextureSource gives 1.0 and any other source gives 0.5.
        if (a2 != null && a2.length > 0) {
            shapeMode = 0;
            if (a2[0] instanceof BlurBgSource && ((BlurBgSource) a2[0]).isCustom()) {
                shapeMode = 0.25f;
            }
            else if (a2[0] instanceof TextureSource) {
                shapeMode = 1.0f;
            }
            else {
                shapeMode = 0.5f;
            }
        }
    }

    public void setRatio(float ratioW, float ratioH) {
        this.ratioW = ratioW;
        this.ratioH = ratioH;
    }

    public void setColor(int color) {
        // The alpha byte is ignored and each channel is scaled to 0..1, so Color.GRAY's 0x88
        // channels become 136/255, about 0.533. Resetting shapeMode returns the filter to solid
        // fill until sources are set again.
        colorB = color & 0xff;
        colorG = (color >> 8) & 0xff;
        colorR = (color >> 16) & 0xff;
        colorR /= 255;
        colorG /= 255;
        colorB /= 255;
        shapeMode = 0;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
