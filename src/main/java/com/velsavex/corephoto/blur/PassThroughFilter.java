/*
 * FilterMarker overlay whose draw is empty, so each draw call renders nothing.
 */
package com.velsavex.corephoto.blur;

import com.velsavex.corephoto.blur.base.Overlay;

/**
 * Overlay that draws nothing.
 */

public class PassThroughFilter extends Overlay implements FilterMarker {

    public PassThroughFilter() {
        super("", -1, -1);
    }

    @Override
    public void draw() {
    }

}
