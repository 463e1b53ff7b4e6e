package com.isseiaoki.simplecropview.callback;

/**
 * Empty animation-listener marker, grouped under the AnimationCallback type.
 */
public interface AnimationListener extends AnimationCallback {
}
