package com.velsavex.corephoto.render.blend.layout;

/**
 * A collage layout that knows its position within its group of EffectListFactory.
 */
public interface IndexedLayout {
    void setIndex(int i);
}
