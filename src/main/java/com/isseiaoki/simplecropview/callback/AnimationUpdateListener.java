package com.isseiaoki.simplecropview.callback;

/**
 * Empty update-listener marker, grouped under the AnimationCallback type.
 */
public interface AnimationUpdateListener extends AnimationCallback {
}
