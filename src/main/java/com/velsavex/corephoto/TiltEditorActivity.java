/*
 * Supplies the shared editor activity with a BlendEditor, stored as both its helper and its base
 * helper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.BlendEditor;

public class TiltEditorActivity extends BaseEditorActivity {


    @Override
    protected void initHelper() {
        helper = new BlendEditor(this);
        baseHelper = helper;
    }
}
