/*
 * Extends BlendSource with what a transition blender needs: effect and shader toggles, a blur
 * radius, a center point, and a per-point side classification.
 */
package com.velsavex.corephoto.transition;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface BlenderControl extends BlendSource {

    void setEffectEnabled(boolean isEffectEnabled);

    void setShaderEnabled(boolean isShaderEnabled);

    float getBlurRadius();

    float getCenterX();

    float getCenterY();

    // 0 = source side, 1 = destination side, 2 = transition zone
    int classify(float ptX, float ptY, float blurV, float s, float t);

}
