/*
 * Editor screen whose base behaviour uses a CascadeEditorMenu, stored in both helper fields.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.CascadeEditorMenu;

public class MirrorEditorActivity extends BaseEditorActivity {
    @Override
    protected void initHelper() {
        helper = new CascadeEditorMenu(this);
        baseHelper = helper;
    }
}
