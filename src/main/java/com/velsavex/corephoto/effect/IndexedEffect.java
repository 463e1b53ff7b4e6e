/*
 * Extends BlendSource with on/off and reversed switches, an int index with a getter and setter,
 * and row and column counts.
 */
package com.velsavex.corephoto.effect;

import com.velsavex.corephoto.blend.source.BlendSource;

public interface IndexedEffect extends BlendSource {
    void setEnabled(boolean enabled);

    void setReversed(boolean reversed);

    int getIndex();

    int getRowCount();

    int getColumnCount();

    void setIndex(int i);
}
