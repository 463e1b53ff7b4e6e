/*
 * Builds a view for an item id and a float value.
 */
package com.velsavex.corephoto.editor.ui.itemview;

import android.view.View;

public interface ItemViewFactory {
    View create(int id, float value);
}
