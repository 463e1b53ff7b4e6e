package com.isseiaoki.simplecropview.callback;

/**
 * Empty marker type that the animation listener interfaces extend.
 */
public interface AnimationCallback {
}
