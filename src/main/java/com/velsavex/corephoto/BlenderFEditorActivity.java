/*
 * Keeps the collage F editor's result handling but installs an OpacityEditorHelper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.editor.OpacityEditorHelper;

public class BlenderFEditorActivity extends CollageFEditorActivity {

    @Override
    protected void initHelper() {
        helper = new OpacityEditorHelper(this);
        baseHelper = helper;
    }
}
