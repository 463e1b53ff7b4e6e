/*
 * Plugs a FiltersEditorHelper into the base editor screen, assigning the same instance to both
 * helper and baseHelper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.FiltersEditorHelper;

public class FiltersEditorActivity extends BaseEditorActivity {
    @Override
    protected void initHelper() {
        baseHelper = helper = new FiltersEditorHelper(this);
    }
}
