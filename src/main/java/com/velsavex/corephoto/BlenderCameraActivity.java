/*
 * Camera screen that installs a CameraBlenderHelper as both helper and baseHelper of the base
 * camera activity.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.CameraBlenderHelper;

public class BlenderCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper = new CameraBlenderHelper(this);
        baseHelper = helper;
    }

}
