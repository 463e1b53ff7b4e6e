/*
 * Cover editor screen that installs a BasicEditorHelper as both helper and baseHelper of the base
 * editor.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.BasicEditorHelper;

public class CoverEditorActivity extends BaseEditorActivity {

    @Override
    protected void initHelper() {
        helper = new BasicEditorHelper(this);
        baseHelper = helper;
    }
}
