/*
 * Adds one boolean query, isCustom, to the BlendSource contract.
 */
package com.velsavex.corephoto.blend.source.blurbg;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface BlurBgSource extends BlendSource {

    boolean isCustom();

}
