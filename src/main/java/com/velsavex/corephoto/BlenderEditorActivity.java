/*
 * Blender editor screen: gives the base editor its layout and a BlenderEditorHelper, and records
 * in AppConfig that the blender editor was opened.
 */
package com.velsavex.corephoto;

import android.os.Bundle;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.BlenderEditorHelper;
import com.aldalio.module.base.AppConfig;

public class BlenderEditorActivity extends BaseEditorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written after super.onCreate, so the flag is set each time this screen is created,
        // including recreation.
        AppConfig.getInstance().putBoolean("IS_BLENDER_EDITOR_CLICKED", true);
    }

    @Override
    protected void initHelper() {
        helper = new BlenderEditorHelper(this);
        baseHelper = helper;
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_editor_blender);
    }
}
