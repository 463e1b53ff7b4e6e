/*
 * Common contract for blend inputs: asset paths, a type code, bitmap, shader snippet, thumbnail,
 * overlay and name.
 */
package com.velsavex.corephoto.blend.source;

import android.graphics.Bitmap;

public interface BlendSource {

    String[] getPaths();

    int getType();

    Bitmap getBitmap();

    String getShaderCode();

    String getThumbPath();

    String getOverlayPath();

    String getName();

}
