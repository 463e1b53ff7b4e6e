/*
 * Groups frame overlays under BlendSource without adding methods.
 */
package com.velsavex.corephoto.filter.frame;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface FrameEffect extends BlendSource{
}
