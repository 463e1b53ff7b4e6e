/*
 * BlendSource that also exposes a scale factor.
 */
package com.velsavex.corephoto.overlay.resolution;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface ResolutionItem extends BlendSource {

    float getScale();
}
