/*
 * FrameBorderFilter whose clear color is set to -1 when constructed.
 */
package com.velsavex.corephoto.gl.transform;

import com.velsavex.corephoto.blur.FrameBorderFilter;

public class DefaultFilter extends FrameBorderFilter {

    public DefaultFilter() {
        setClearColor(-1);
    }
}
