package com.velsavex.corephoto.gl.effect;

import com.velsavex.corephoto.blur.base.PingPongFilter;

public class FixedBlurFilter extends PingPongFilter {

    public FixedBlurFilter(String path, int blurIterators) {
        super(path, 0, blurIterators, 1);
        setClearColor(-1);
    }
}
