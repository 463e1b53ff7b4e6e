/*
 * Moves past the splash only once permissions are held: without them it requests them, and it
 * proceeds when a permission result shows they are granted.
 */
package com.velsavex.collagemaker;

import com.velsavex.corephoto.support.PermissionUtils;

public class SplashScreen extends com.velsavex.corephoto.SplashScreen {
    @Override
    protected void goNext() {
        if (PermissionUtils.hasPermissions(this)) {
            super.goNext();
        } else {
            PermissionUtils.requestPermissions(this, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If permissions are still missing, the splash stays without asking again.
        if (PermissionUtils.hasPermissions(this)) {
            super.goNext();
        }
    }
}
