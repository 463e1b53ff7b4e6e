package com.isseiaoki.simplecropview.callback;

/**
 * Empty frame-listener marker, grouped under the AnimationCallback type.
 */
public interface AnimationFrameListener extends AnimationCallback {
}
