/*
 * PingPongFilter over an image path with resizeToInput, scaleToInput and bindInput all turned off.
 */
package com.velsavex.corephoto.blur;

import com.velsavex.corephoto.blur.base.PingPongFilter;

public class FixedSizeFilter extends PingPongFilter {

    public FixedSizeFilter(String imagePath, int textureIndex) {
        super(imagePath, textureIndex);
        resizeToInput = false;
        scaleToInput = false;
        bindInput = false;
    }
}
