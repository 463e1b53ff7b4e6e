/*
 * An effect whose function reads a lookup texture on unit 2 (inputImageTexture2) and is applied
 * with texel = effect(texel). Subclasses give the function and the texture path; the name is the
 * class name, the thumbnail lies under thumbs/effects/.
 */
package com.velsavex.corephoto.effects;

import android.graphics.Bitmap;

import com.velsavex.corephoto.support.PhotoAppUtils;

public abstract class AbstractEffect extends EffectConfig {

    public AbstractEffect(boolean excludedFromRandom) {
        this.excludedFromRandom = excludedFromRandom;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public Bitmap getBitmap() {
        return PhotoAppUtils.peekInstance().loadAssetBitmap(getThumbPath());
    }

    @Override
    public String getShaderCode() {
        return applyCode("texel = effect(texel);\n");
    }

    @Override
    public String getThumbPath() {
        return "thumbs/effects/" + getName() + ".jpg";
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
