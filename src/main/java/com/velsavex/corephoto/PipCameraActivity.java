/*
 * Camera screen whose effect helper is a CameraEffectMenu, stored as both helper and baseHelper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.CameraEffectMenu;

public class PipCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper = new CameraEffectMenu(this);
        baseHelper = helper;
    }
}
