/*
 * Supplies the base camera screen with a BasicCameraHelper, stored in both helper and baseHelper.
 */
package com.velsavex.corephoto;

import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.editor.BasicCameraHelper;

public class FiltersCameraActivity extends BaseCameraActivity {
    @Override
    protected void initHelper() {
        baseHelper = helper = new BasicCameraHelper(this);
    }
}
