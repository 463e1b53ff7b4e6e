/*
 * Camera screen that installs a CameraBorderHelper as both helper and baseHelper of the base
 * camera activity.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.collage.CameraBorderHelper;

public class CollageGCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper =( new CameraBorderHelper(this));
        baseHelper = helper;
    }
}
