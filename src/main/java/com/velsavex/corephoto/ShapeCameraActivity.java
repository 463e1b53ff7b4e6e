/*
 * Camera screen whose effect helper is a ShapeEditor, stored as both helper and baseHelper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.ShapeEditor;

public class ShapeCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper = new ShapeEditor(this);
        baseHelper = helper;
    }
}
