/*
 * A BlendSource that also reports the menu id it belongs to.
 */
package com.velsavex.corephoto.filter.info;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface SizedItem extends BlendSource{

    int getMenuId();

}
