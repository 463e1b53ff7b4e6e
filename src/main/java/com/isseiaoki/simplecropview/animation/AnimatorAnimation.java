/*
 * Drives a crop animation with a platform ValueAnimator running from 0 to 1, passing its start,
 * per-frame fraction and end or cancel events on to a CropAnimationListener. A no-op listener is
 * held until setListener supplies one, and null is ignored there, so the listener field is never
 * null.
 */
package com.isseiaoki.simplecropview.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14) @SuppressWarnings("deprecation")
public class AnimatorAnimation implements CropAnimation,
    ValueAnimator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {

  private ValueAnimator animator;
  private CropAnimationListener listener = new CropAnimationListener() {
    @Override public void onAnimationStart() {
    }

    @Override public void onAnimationUpdate(float alpha) {
    }

    @Override public void onAnimationEnd() {
    }
  };

  /**
   * Both listeners and the interpolator are attached once here, so start can reuse the same
   * animator on later calls.
   */
  public AnimatorAnimation(Interpolator interpolator) {
    animator = ValueAnimator.ofFloat(0, 1);
    animator.addListener(this);
    animator.addUpdateListener(this);
    animator.setInterpolator(interpolator);
  }

  @Override public void cancel() {
    animator.cancel();
  }

  /**
   * A negative duration falls back to 150 ms; zero is passed through as given.
   */
  @Override public void start(long flexibleTime) {
    if (flexibleTime >= 0) {
      animator.setDuration(flexibleTime);
    } else {
      animator.setDuration(150L);
    }
    animator.start();
  }

  @Override public void setListener(CropAnimationListener listener) {
    if (listener != null) this.listener = listener;
  }

  /**
   * Cancellation is reported to the listener as an end.
   */
  @Override public void onAnimationCancel(Animator animator) {
    this.listener.onAnimationEnd();
  }

  @Override public void onAnimationEnd(Animator animation) {
    this.listener.onAnimationEnd();
  }

  @Override public void onAnimationRepeat(Animator animator) {
  }

  @Override public void onAnimationStart(Animator animation) {
    this.listener.onAnimationStart();
  }

  /**
   * getAnimatedFraction already includes the interpolator from the constructor, so the listener
   * gets the eased 0 to 1 value.
   */
  @Override public void onAnimationUpdate(ValueAnimator animator) {
    float alpha = animator.getAnimatedFraction();
    listener.onAnimationUpdate(alpha);
  }
}
