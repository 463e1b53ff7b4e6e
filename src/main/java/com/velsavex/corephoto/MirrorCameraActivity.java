/*
 * Camera screen whose base behaviour uses a FiltersCameraHelper, stored in both helper fields.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.FiltersCameraHelper;

public class MirrorCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        helper = new FiltersCameraHelper(this);
        baseHelper = helper;
    }
}
