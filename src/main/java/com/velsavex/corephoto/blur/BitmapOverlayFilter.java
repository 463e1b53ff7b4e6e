/*
 * Draws a bitmap handed in by the caller through a shader that samples a sub-window of it.
 * setBitmap only stores the bitmap; loadImage must run afterward to take the frame size from it
 * and upload it as a texture, and draw does nothing until that upload has happened or once reset
 * has cleared it.
 */
package com.velsavex.corephoto.blur;

import android.graphics.Bitmap;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;

public class BitmapOverlayFilter extends GlProgramFilter {

    /**
     * Each fragment samples sX + s*fW and sY + t*fH; for instance sX=0.1 and fW=0.8 send s=0.5 to
     * 0.5.
     */
    private static String fragmentShader = "" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float fW;  //sample proportionally \n" +
            " uniform float fH; \n" +
            " uniform float sX; // start of x and y. \n" +
            " uniform float sY; \n" +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " vec4 texel=texture2D(inputImageTexture, vec2(coordX, coordY));\n" +
            " gl_FragColor= texel; \n}\n";

    private Bitmap bitmap;
    private boolean hasBitmap;

    public BitmapOverlayFilter() {
        super("", 0, 0, 0);
        centerFit = true;
        hasBitmap = false;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    public void reset() {
        release();
        hasBitmap = false;
    }

    @Override
    public void loadImage(int desiredWidth, int desiredHeight) {
        // Without a stored bitmap nothing changes; the requested size is never used.
        if (bitmap != null) {
            setFrameWidth(bitmap.getWidth());
            setFrameHeight(bitmap.getHeight());
            // drop the previous texture before uploading the new bitmap
            OpenGLUtils.deleteTexture(textureId);
            textureId = OpenGLUtils.loadTexture(bitmap);
            imageLoaded = true;
            hasBitmap = true;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw() {
        if (hasBitmap)
            super.draw();
    }
}
