/*
 * Camera screen using CameraShapeHelper as both helper and baseHelper; its onCreate override only
 * calls the base class.
 */
package com.velsavex.corephoto;

import android.os.Bundle;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.CameraShapeHelper;

public class BlurCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper = new CameraShapeHelper(this);
        baseHelper = helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
