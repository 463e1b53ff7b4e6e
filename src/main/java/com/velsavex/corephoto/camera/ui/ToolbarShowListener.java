/*
 * Clears the owner's animator reference when the slide-in ends, so the next toolbar animation does
 * not cancel a finished one.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToolbarShowListener extends AnimatorListenerAdapter {
    final CameraUIHelper owner;

    ToolbarShowListener(CameraUIHelper cameraUIHelper) {
        owner = cameraUIHelper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.toolbarAnimator = null;
    }
}
