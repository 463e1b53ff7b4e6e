/*
 * Stand-in for the crop-view library's animation type (the library is not served): the frame
 * animation that AnimatorAnimation and ScheduledAnimation in the tree implement.
 */
package com.isseiaoki.simplecropview.animation;

public interface CropAnimation {
    void start(long duration);

    void cancel();

    void setListener(CropAnimationListener listener);
}
