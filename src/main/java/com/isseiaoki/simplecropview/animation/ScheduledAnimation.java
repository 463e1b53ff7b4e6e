/*
 * Runs a crop animation without the platform animator. start records an uptime base and schedules
 * updateTask on a new single-thread executor every FRAME_DELAY_MS, about 33 ms. Each tick divides
 * elapsed time by duration, interpolates it, caps it at 1 and reports it; once elapsed time passes
 * duration it reports the end and shuts the executor down. Listener callbacks therefore run on the
 * executor thread, not on the thread that called start.
 */
package com.isseiaoki.simplecropview.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledAnimation implements CropAnimation {
  // The interval at which updates should happen. At 30 fps this is approximately
  // every 33.3 milliseconds, so we round to 33 milliseconds, or about 30 fps.
  private static final int FRAME_DELAY_MS = Math.round(1000f / 30);

  private Interpolator interpolator;
  long startTime;
  long duration;
  boolean running;
  ScheduledExecutorService executor;
  private CropAnimationListener listener = new CropAnimationListener() {
    @Override public void onAnimationStart() {
    }

    @Override public void onAnimationUpdate(float alpha) {
    }

    @Override public void onAnimationEnd() {
    }
  };

  public ScheduledAnimation(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  /**
   * executor is created only in start, so this expects start to have run; the end is reported at
   * once.
   */
  @Override public void cancel() {
    executor.shutdown();
    listener.onAnimationEnd();
  }

  @Override public void start(long flexibleTime) {
    if (flexibleTime < 0) flexibleTime = 150L;
    this.duration = flexibleTime;
    listener.onAnimationStart();
    // Schedule the animation's internal animator to update the values at framerate.
    startTime = SystemClock.uptimeMillis();
    // Stops an earlier run's schedule before a new executor takes over.
    if (executor != null) executor.shutdownNow();
    executor = Executors.newSingleThreadScheduledExecutor();
    executor.scheduleAtFixedRate(updateTask, 0, FRAME_DELAY_MS, TimeUnit.MILLISECONDS);
  }

  private final Runnable updateTask = new Runnable() {
    @Override public void run() {
      long currentTime = SystemClock.uptimeMillis();
      long elapsedTime = currentTime - startTime;
      if (elapsedTime > duration) {
        running = false;
        listener.onAnimationEnd();
        executor.shutdown();
        return;
      }
      // Example: duration 150 and elapsed 75 gives 0.5 before the interpolator; the result is
      // capped at 1.
      float f = Math.min(interpolator.getInterpolation((float) elapsedTime / duration), 1.0f);
      listener.onAnimationUpdate(f);
    }
  };

  @Override public void setListener(CropAnimationListener listener) {
    if (listener != null) this.listener = listener;
  }
}
