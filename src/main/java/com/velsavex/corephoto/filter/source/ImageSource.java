/*
 * A BlendSource that also exposes a source name and an integer index.
 */
package com.velsavex.corephoto.filter.source;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface ImageSource extends BlendSource{

    String getSourceName();

    int getIndex();
}
