package com.velsavex.corephoto.blur;

import com.velsavex.corephoto.blur.base.PingPongFilter;

public class FixedSizeFilter extends PingPongFilter {

    public FixedSizeFilter(String filters, int count) {
        super(filters, count);
        resizeToInput = false;
        scaleToInput = false;
        bindInput = false;
    }
}
