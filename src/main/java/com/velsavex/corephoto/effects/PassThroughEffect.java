/*
 * The "no filter" effect: effect() returns texel unchanged and nothing applies it. Mirror effects
 * call effect() themselves, so it also stands in when they need one.
 */
package com.velsavex.corephoto.effects;

import android.graphics.Bitmap;

public class PassThroughEffect extends EffectConfig {

    @Override
    public String[] getPaths() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return "";
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return "vec3 effect(vec3 texel){return texel;}\n";
    }

    @Override
    public String getName() {
        return null;
    }
}
