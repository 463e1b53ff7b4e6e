/*
 * Supplies the shared editor activity with a CascadeEditor, stored as both its helper and its base
 * helper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.CascadeEditor;

public class SquareEditorActivity extends BaseEditorActivity {

    @Override
    protected void initHelper() {
        helper = new CascadeEditor(this);
        baseHelper = helper;
    }
}
