/*
 * Describes a mask image at thumbs/shapes/<name><index>.jpg, used as its only path and as a lazily
 * loaded bitmap, with the texture index as type. getShaderCode emits GLSL that thresholds the
 * mask's red channel to pick the main image or the pattern texel.
 */
package com.velsavex.corephoto.overlay.shape;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.PhotoAppUtils;

public class ShapeItemImpl implements ShapeItem {
    private String shapeName;
    private int shapeIndex;
    private int textureIndex;
    private boolean inverted;

    public ShapeItemImpl(String shapeName, int index, int textureIndex, boolean inverted) {
        this.shapeIndex = index;
        this.shapeName = shapeName;
        this.textureIndex = textureIndex;
        this.inverted = inverted;
    }

    @Override
    public String[] getPaths() {
        String str[] = {"thumbs/shapes/" + shapeName + shapeIndex + ".jpg"};
        return str;
    }

    @Override
    public int getType() {
        return textureIndex;
    }

    private Bitmap cachedBitmap;

    /**
     * Caches the first non-null load; a null result is retried on the next call.
     */
    @Override
    public Bitmap getBitmap() {
        if (cachedBitmap == null)
            cachedBitmap = PhotoAppUtils.peekInstance().loadAssetBitmap("thumbs/shapes/" + shapeName + shapeIndex + ".jpg");
        return cachedBitmap;
    }

    @Override
    public String getShaderCode() {
        String input = "inputImageTexture" + textureIndex;
        // Inverted swaps in the main-image sample where red exceeds 0.5; otherwise red below 0.5
        // takes the main image and the rest the pattern mixed by splitV, e.g. 0.5 averages pattern
        // and texel.
        if(inverted){
            return "channelR=texture2D(" + input + ", textureCoordinate).r;" +
                    "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        }else{
            return "channelR=texture2D(" + input + ", textureCoordinate).r;\n" +
                    "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                    "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
        }

    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
