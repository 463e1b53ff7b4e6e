/*
 * Marker type for blend sources used as textures; it adds no members to BlendSource.
 */
package com.velsavex.corephoto.blend.source.texture;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface TextureSource extends BlendSource {
}
