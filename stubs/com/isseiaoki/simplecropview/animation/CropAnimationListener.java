/*
 * Stand-in for the crop-view library's animation listener (the library is not served): told when a
 * CropAnimation starts, advances (fraction 0..1) and ends.
 */
package com.isseiaoki.simplecropview.animation;

public interface CropAnimationListener {
    void onAnimationStart();

    void onAnimationUpdate(float scale);

    void onAnimationEnd();
}
