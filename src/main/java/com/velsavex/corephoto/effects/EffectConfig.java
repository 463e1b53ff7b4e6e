/*
 * Base of the colour effects in the filter lists. An effect brings a GLSL function (getOverlayPath)
 * and the code that applies it to texel (getShaderCode). skipEffect drops the applying code while
 * the function stays, for shaders that call effect() themselves; a disabled effect drops it too.
 * setLevels is the hook for an effect's uniforms, called before each draw.
 */
package com.velsavex.corephoto.effects;

import com.velsavex.corephoto.blend.source.BlendSource;

public abstract class EffectConfig implements BlendSource {

    protected boolean enabled = true;
    protected boolean skipEffect;
    protected boolean excludedFromRandom;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSkipEffect(boolean skipEffect) {
        this.skipEffect = skipEffect;
    }

    public boolean isExcludedFromRandom() {
        return excludedFromRandom;
    }

    /**
     * The code that applies the effect, or "" while it is skipped or disabled.
     */
    protected String applyCode(String code) {
        return enabled && !skipEffect ? code : "";
    }

    /**
     * Texture id for a "TEXTURE_CUSTOM_LOAD" path at the given one-based position, or -1 when the
     * effect loads none.
     */
    public int getSlotCount(int position) {
        return -1;
    }

    /**
     * Takes the drawing filter's input range; none of the effects here has uniforms for it.
     */
    public void setLevels(int programId, float low, float high) {
    }
}
