/*
 * Draws a quad that is either a solid color, one texture sampled inside a rectangle, or that
 * texture tiled four times, chosen by the mode sent as param. setColor stores the color and forces
 * pure color, while setFilters picks a texture mode from the first source, so whichever of the two
 * runs last decides. bindUniforms binds the filter's own texture and, outside pure-color mode, the
 * extra textures before sending mode, color, flips and rect.
 */
package com.velsavex.corephoto.blur;

import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.texture.TextureSource;

public class RectOverlayFilter extends GlProgramFilter {
    /**
     * Color channels scaled to 0..1 for the color uniform.
     */
    private float colorR, colorG, colorB;
    protected float mode;
    /**
     * Sent as (left, top, right, bottom); the shader adds right and bottom as spans to left and
     * top, so the default (0,0,1,1) covers the whole texture.
     */
    private RectF rect;
    /*
    mode=0 pure color
    mode=0.5 single texture sampled inside rect
    mode=1 repeat tile
     */
    public RectOverlayFilter() {
        super("", -1, 0, 1);
        bindInput = false;
        scaleToInput = false;
        resizeToInput = false;
        setColor(Color.GRAY);

        mode = 0f;
        rect = new RectF(0, 0, 1, 1);
    }


    @Override
    protected String getFragmentShader() {
        // Mode 0.5 with rect (0.25, 0.25, 0.5, 0.5) sends xx=0.5 to 0.5; mode 1 ignores the flips
        // and wraps coordinates times four, so s=0.3 on the full rect samples 0.2.
        String fragmentShader = "" +
                "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float param;\n" +
                " uniform vec3 color;\n" +
                " uniform float flipH;\n" +
                " uniform float flipV;\n" +
                " uniform vec4 rectf;\n" +
                " void main() { \n" +
                "     if(param==0.0){ gl_FragColor = vec4(color, 1.0); }\n" +
                "     else if(param==0.5){ " +
                "         float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n" +
                "         float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n" +
                "\t        float coordX= rectf.x + xx*rectf.z;\n" +
                "\t        float coordY= rectf.y + yy*rectf.w;\n" +
                "         gl_FragColor = texture2D(inputImageTexture,vec2(coordX, coordY));" +
                "       }\n" +
                "     else if(param==1.0){ " +
                "\t        float coordX= rectf.x + textureCoordinate.s*rectf.z;\n" +
                "\t        float coordY= rectf.y + textureCoordinate.t*rectf.w;\n" +
                "         gl_FragColor = texture2D(inputImageTexture, fract(vec2(coordX, coordY)*4.0)); " +
                "       }\n}\n";
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        // A textureId of -1 means no own texture, so only extra textures can be bound.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            int sTexture = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
            GLES20.glUniform1i(sTexture, textureUnit);
        }
        // With several extra textures the sampler ends on the last one's unit, since each pass
        // overwrites it.
        if (extraTextures.size() > 0 && this.mode != 0f) {
            for (int i = 0; i < extraTextures.size(); i++) {
                int unitId = extraTextures.keyAt(i);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unitId);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraTextures.valueAt(i));
                int sTexture = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
                GLES20.glUniform1i(sTexture, unitId);
            }
        }

        int mp = GLES20.glGetUniformLocation(this.programId, "param");
        GLES20.glUniform1f(mp, this.mode);
        mp = GLES20.glGetUniformLocation(this.programId, "color");
        GLES20.glUniform3f(mp, this.colorR, this.colorG, this.colorB);

        mp = GLES20.glGetUniformLocation(this.programId, "flipH");
        GLES20.glUniform1f(mp, horizontalFlip);

        mp = GLES20.glGetUniformLocation(this.programId, "flipV");
        GLES20.glUniform1f(mp, verticalFlip);

        mp = GLES20.glGetUniformLocation(this.programId, "rectf");
        GLES20.glUniform4f(mp, this.rect.left, this.rect.top, this.rect.right, this.rect.bottom);
    }


    public void resetRect() {
        rect.left = 0;
        rect.top = 0;
        rect.bottom = 1;
        rect.right = 1;
    }

    /**
     * Copies the four values, so later edits to the caller's RectF have no effect here.
     */
    public void setRect(RectF rect) {
        this.rect.left = rect.left;
        this.rect.top = rect.top;
        this.rect.right = rect.right;
        this.rect.bottom = rect.bottom;

    }

    @Override
    public void setFilters(BlendSource... filters) {
        super.setFilters(filters);
        updateMode(filters);
    }

    /**
     * Null or empty keeps the mode; a TextureSource tiles (1), any other source is sampled once
     * (0.5).
     */
    protected void updateMode(BlendSource... filters) {
        if (filters != null && filters.length > 0)
            mode = filters[0] instanceof TextureSource ? 1f : 0.5f;
    }

    /**
     * Decodes packed ARGB, ignoring alpha: Color.GRAY, 0xFF888888, gives 136/255, about 0.533 per
     * channel.
     */
    public void setColor(int color) {
        colorB = (color & 0x000000ff);
        colorG = (color & 0x0000ff00) >> 8;
        colorR = (color & 0x00ff0000) >> 16;
        colorR /= 255f;
        colorG /= 255f;
        colorB /= 255f;
        mode = 0f;
    }
}
