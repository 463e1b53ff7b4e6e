package com.velsavex.corephoto.filter;

import com.velsavex.corephoto.blur.FilterMarker;
import com.velsavex.corephoto.blur.base.PingPongFilter;

/**
 * Layer with no behaviour of its own, created with layer index -1.
 */
public class EmptyLayer extends PingPongFilter implements FilterMarker {

    public EmptyLayer(String imageAsset, int textureIndex) {
        super(imageAsset, 0, textureIndex, 1);
        this.setTextureId(-1);
    }
}
