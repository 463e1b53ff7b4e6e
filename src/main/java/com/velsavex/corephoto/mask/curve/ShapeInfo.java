/*
 * Thumbnail contract for shapes covering bitmap size, region order and readiness; setThumbSize
 * just forwards to setBitmapSize.
 */
package com.velsavex.corephoto.mask.curve;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface ShapeInfo extends BlendSource {

    void setBitmapSize(int i);

    int getOrder();

    boolean isBitmapReady();

    default void setThumbSize(int size) {
        setBitmapSize(size);
    }

}
