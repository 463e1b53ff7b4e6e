/*
 * Default BlenderControl that subclasses extend by setting blenderName in their constructor and
 * overriding getShaderCode and classify. It holds the parameters that subclass GLSL and classify
 * logic read: the edge width, the center point, and the effect and shader flags that switch parts
 * of the generated code. Its thumbnail comes from thumbs/blenders/ by blenderName, so the name
 * must be set before the first getBitmap call.
 */
package com.velsavex.corephoto.transition;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.PhotoAppUtils;

public class BaseBlender implements BlenderControl {

    private Bitmap bitmap;

    protected String blenderName;

    /**
     * Default edge width of 0.05; some subclasses replace it in their constructor, for example
     * with 0.2 or 0.1.
     */
    protected float blurRadius=0.05f;

    private float centerX=0.5f;

    private float centerY=0.5f;

    /**
     * When true, subclass shaders add a call to effect() on the destination or inset texel.
     */
    protected boolean effectEnabled;

    /**
     * Subclasses read this to choose which GLSL variant getShaderCode returns; several of them
     * return an empty string for one of the two states.
     */
    protected boolean shaderEnabled;


    public String getBlenderName() {
        return blenderName;
    }

    @Override
    public String getName() {
        return null;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    @Override
    public void setShaderEnabled(boolean isShaderEnabled) {
        shaderEnabled=isShaderEnabled;
    }

    /**
     * Stored in blurRadius, which getBlurRadius returns and subclass shaders use as their band
     * width.
     */
    public void setEdgeWidth(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public boolean isAvailable(){
        return true;
    }

    public void setEffectEnabled(boolean isEffectEnabled){
        this.effectEnabled=isEffectEnabled;
    }

    public String[] getPaths() {
        return new String[0];
    }

    public int getType() {
        return 0;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // Cached after the first load; for example, blenderName BlenderMerge loads
            // thumbs/blenders/BlenderMerge.png.
            bitmap = PhotoAppUtils.peekInstance().loadAssetBitmap("thumbs/blenders/" + blenderName + ".png");
        }
        return bitmap;
    }

    public String getShaderCode() {
        return null;
    }

    public String getThumbPath() {
        return null;
    }

    public String getOverlayPath() {
        return null;
    }

    @Override
    public float getCenterX() {
        return centerX;
    }

    @Override
    public float getCenterY() {
        return centerY;
    }

    @Override
    public float getBlurRadius() {
        return blurRadius;
    }

    @Override
    public int classify(float ptX, float ptY, float blurV, float s, float t) {
        return 0;
    }
}
