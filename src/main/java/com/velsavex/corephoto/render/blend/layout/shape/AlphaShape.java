package com.velsavex.corephoto.render.blend.layout.shape;

/**
 * A shape layout told its group number, which is the number of regions it fills with the alpha
 * values 1..n.
 */
public interface AlphaShape {
    void setRegionCount(int regionCount);
}
