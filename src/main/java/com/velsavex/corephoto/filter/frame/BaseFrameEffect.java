/*
 * Describes a frame overlay named by frameName. It supplies the frame's texture path, a thumbnail
 * loaded on demand, and a GLSL snippet that blends the frame over texel by the frame's alpha.
 */
package com.velsavex.corephoto.filter.frame;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.PhotoAppUtils;

public class BaseFrameEffect implements FrameEffect {

    private String frameName;
    private Bitmap thumbnail;

    public BaseFrameEffect(String frameName) {
        this.frameName = frameName;
    }

    @Override
    public String[] getPaths() {
        // For example, frameName x gives textures/frames/x.png.
        return new String[]{"textures/frames/"+frameName+".png"};
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Bitmap getBitmap() {
        // Loaded on the first call and cached, so later calls return the same Bitmap.
        if(thumbnail==null){
            thumbnail = PhotoAppUtils.peekInstance().loadAssetBitmap("thumbs/frames/"+frameName+".png");
        }
        return thumbnail;
    }

    @Override
    public String getShaderCode() {
        // Samples inputImageTexture1 at the raw coordinate. Alpha 0 keeps texel, alpha 1 shows
        // only the frame, and 0.5 averages the two.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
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
