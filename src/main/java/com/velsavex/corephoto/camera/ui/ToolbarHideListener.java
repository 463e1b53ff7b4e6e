/*
 * Hides the toolbar and menu bar when the slide-out animation ends, and clears the owner's
 * animator reference so later calls do not cancel an animation that has already finished.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ToolbarHideListener extends AnimatorListenerAdapter {
    final CameraUIHelper owner;

    ToolbarHideListener(CameraUIHelper cameraUIHelper) {
        owner = cameraUIHelper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.toolbar.setVisibility(View.INVISIBLE);
        if (owner.menusLayout != null) {
            owner.menusLayout.setVisibility(View.INVISIBLE);
        }

        owner.toolbarAnimator = null;
    }
}
