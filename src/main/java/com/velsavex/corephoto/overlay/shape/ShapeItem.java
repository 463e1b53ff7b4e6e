/*
 * Adds no members to BlendSource; only names a separate item type.
 */
package com.velsavex.corephoto.overlay.shape;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface ShapeItem extends BlendSource{
}
