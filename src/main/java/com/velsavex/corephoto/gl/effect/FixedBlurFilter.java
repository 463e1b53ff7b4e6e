/*
 * Ping-pong filter for the image at path on the given texture unit, with clear color -1.
 */
package com.velsavex.corephoto.gl.effect;

import com.velsavex.corephoto.blur.base.PingPongFilter;

public class FixedBlurFilter extends PingPongFilter {

    public FixedBlurFilter(String path, int textureIndex) {
        super(path, 0, textureIndex, 1);
        setClearColor(-1);
    }
}
