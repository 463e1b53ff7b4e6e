/*
 * Extends the rectangle overlay with a fit window (sX, sY, fW, fH) taken from the margins and fit
 * scales, and with a custom blurred-background path. For such a source, loadExtraTexture loads and
 * blurs the image itself, sizes frame and canvas from it and keeps mode 0.25; other sources get a
 * full-texture window and the parent's loading and mode choice. bindUniforms lets the parent bind
 * textures and shared uniforms first, then adds the window, flips and angle.
 */
package com.velsavex.corephoto.blur;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgSource;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.support.BitmapBlur;
import com.velsavex.corephoto.support.BitmapLoader;
import com.aldalio.module.base.log.Logger;

public class PipOverlayFilter extends RectOverlayFilter {
    private float scale;


    public PipOverlayFilter() {
        super();
        mode = 0.25f;
        scale = 0.2f;
    }

    @Override
    protected String getFragmentShader() {
        // Modes 0.25 and 0.5 map the flipped coordinate into the rect, then into the window:
        // sX=0.1, fW=0.8, rect x=0, z=1 and xx=0.5 give 0.5. Mode 1 repeats the texture four times
        // through fract.
        String fragmentShader = "" +
                "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform vec3 color;\n" +
                " uniform float param;\n" +
                " uniform vec4 rectf;\n" +
                " uniform float sX; // start of x and y. \n" +
                " uniform float sY; \n" +
                " uniform float fW;  //sample proportionally \n" +
                " uniform float fH; \n" +
                " uniform float flipH;\n" +
                " uniform float flipV;\n" +
                " uniform float angle;\n" +
                " void main() { \n" +
                " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n" +
                " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n" +
                "\tfloat coordX= sX + rectf.x*fW + xx*fW*rectf.z;\n" +
                "\tfloat coordY= sY + rectf.y*fH + yy*fH*rectf.w;\n" +
                " if(param==0.0){ gl_FragColor = vec4(color, 1.0); }\n" +
                " else if(param==0.5 || param==0.25){ gl_FragColor = texture2D(inputImageTexture, vec2(coordX, coordY)); }\n" +
                " else if(param==1.0){ " +
                "       gl_FragColor = texture2D(inputImageTexture, fract(vec2(coordX, coordY)*4.0)); " +
                "}\n}\n";

        return fragmentShader;
    }


    @Override
    protected void bindUniforms() {
        // The parent's shader has no window uniforms, so they are set here after its bindings.
        super.bindUniforms();
        int mp;
        mp = GLES20.glGetUniformLocation(this.programId, "sX");
        GLES20.glUniform1f(mp, marginX);
        mp = GLES20.glGetUniformLocation(this.programId, "sY");
        GLES20.glUniform1f(mp, marginY);
        mp = GLES20.glGetUniformLocation(this.programId, "fW");
        GLES20.glUniform1f(mp, fitScaleX);
        mp = GLES20.glGetUniformLocation(this.programId, "fH");
        GLES20.glUniform1f(mp, fitScaleY);
        mp = GLES20.glGetUniformLocation(this.programId, "flipH");
        GLES20.glUniform1f(mp, horizontalFlip);
        mp = GLES20.glGetUniformLocation(this.programId, "flipV");
        GLES20.glUniform1f(mp, verticalFlip);

        mp = GLES20.glGetUniformLocation(this.programId, "angle");
        GLES20.glUniform1f(mp, angle);

    }

    public float getScale() {
        return scale;
    }


    /**
     * A flipV of 1 makes the shader sample 1-t, a full vertical flip.
     */
    public void resetFlipV() {
        verticalFlip = 1f;
    }

    @Override
    protected void loadExtraTexture(BlendSource filter) {
        // The first path is loaded with 256 by 256 bounds, frame and canvas take its size, and
        // setCanvasSize runs with centerFit on before the bitmap is blurred at radius scale times
        // 50, which is 10 for the default 0.2.
        if (filter instanceof BlurBgSource && ((BlurBgSource) filter).isCustom()) {
            String path = filter.getPaths()[0];
            Bitmap bitmap = BitmapLoader.loadBitmap(path, 256, 256);
            if (bitmap != null) {
                setFrameWidth(bitmap.getWidth());
                setFrameHeight(bitmap.getHeight());
                setCanvasWidth(bitmap.getWidth());
                setCanvasHeight(bitmap.getHeight());
                centerFit = true;
                setCanvasSize((int) getCanvasWidth(), (int) getCanvasHeight());
                Logger.log("OpenGLOverlay", "loadOpTextures() sX:" + marginX + " sY:" + marginY + " fW:" + fitScaleX + " fH:" + fitScaleY);
                BitmapBlur.blur(bitmap, ((int) (scale * 50f)), true);
                int imageId = OpenGLUtils.loadTexture(bitmap);
                // The bitmap is recycled whatever the upload returns; -1 only appends a note to
                // description and registers nothing.
                bitmap.recycle();
                if (imageId == -1)
                    description.append(" loadOpTextures() textureId == -1");
                else {
                    extraTextures.put(filter.getType(), imageId);
                }
            }

        } else {
            // Zero offsets and unit scales make the window the whole 0..1 texture range.
            marginY = 0;
            marginX = 0;
            fitScaleY = 1;
            fitScaleX = 1;
            super.loadExtraTexture(filter);
        }
    }


    @Override
    protected void updateMode(BlendSource... filters) {
        // Null or empty input leaves the mode as it was.
        if (filters != null && filters.length > 0) {
            if (filters[0] instanceof BlurBgSource && ((BlurBgSource) filters[0]).isCustom()) {
                mode = 0.25f;
            } else {
                super.updateMode(filters);
            }

        }

    }

    /**
     * Read only by the next custom-background load; a texture already uploaded is not blurred
     * again.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }
}
