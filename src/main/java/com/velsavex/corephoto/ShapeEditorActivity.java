/*
 * Supplies the shared editor activity with a MainMenuEditor, stored as both its helper and its
 * base helper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.MainMenuEditor;

public class ShapeEditorActivity extends BaseEditorActivity {

    @Override
    protected void initHelper() {
        helper = new MainMenuEditor(this);
        baseHelper = helper;
    }
}
