/*
 * Editor screen that installs a ShapeEditorHelper as both helper and baseHelper of the base
 * editor.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.ShapeEditorHelper;

public class BlurEditorActivity extends BaseEditorActivity {

    @Override
    protected void initHelper() {
        helper = new ShapeEditorHelper(this);
        baseHelper = helper;
    }
}
