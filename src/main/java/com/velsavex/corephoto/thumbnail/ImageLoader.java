/*
 * Loads bitmaps into ImageViews off the UI thread and keeps at most one live load per view. A
 * display call first asks cancelPotentialWork whether the view's current task already loads the
 * same source. If not, it cancels that task and installs an AsyncDrawable placeholder that weakly
 * points to a new task. The new task is then submitted through a serial executor that feeds a
 * bounded thread pool one task at a time. When a task finishes, it sets its bitmap only if the
 * view's drawable still leads back to it, so a view rebound to another source never shows a stale
 * image.
 */
package com.velsavex.corephoto.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader {
  /**
   * Decodes one bitmap in the background. data is the key compared against later requests for the
   * same view, and the view is held weakly so a pending task does not keep a discarded view
   * reachable.
   */
  private static class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
    Object data;
    private final WeakReference<ImageView> imageViewReference;

    BitmapWorkerTask(ImageView view, Object data) {
      this.imageViewReference = new WeakReference(view);
      this.data = data;
    }

    protected Bitmap doInBackground(Object... params) {
      if (isCancelled()) {
        return null;
      }
      Bitmap bm = null;
      // params[0] picks the loader: 1 decodes a file with BitmapFactory options, 2 loads an asset
      // at a sample size, and 3 builds a video thumbnail from a Context and a path. Any other
      // value returns null.
      switch (((Integer) params[0]).intValue()) {
        case 1:
          bm = BitmapFactory.decodeFile((String) params[1], (BitmapFactory.Options) params[2]);
          break;
        case 2:
          bm = PhotoAppUtils.peekInstance().loadAssetBitmap((String) params[1], ((Integer) params[2]).intValue());
          break;
        case 3:
          bm = ImageLoader.getVideoThumbnail((Context) params[1], (String) params[2]);
          break;
      }
      return bm;
    }

    protected void onPostExecute(Bitmap bitmap) {
      // A cancelled task drops its result, so a view already reassigned keeps the image of its
      // newer source.
      if (isCancelled()) {
        bitmap = null;
      }
      if (this.imageViewReference != null && bitmap != null) {
        ImageView imageView = (ImageView) this.imageViewReference.get();
        // This is an identity check against the task the view's AsyncDrawable currently points to.
        // A null view, a rebound view or a collected reference all give a different value, and the
        // bitmap is then discarded.
        if (this == ImageLoader.getBitmapWorkerTask(imageView)) {
          imageView.setImageBitmap(bitmap);
        }
      }
    }
  }

  // Runs the queued tasks one at a time on the thread pool
  private static class SerialExecutor implements Executor {

    /**
     * FIFO of wrapped tasks waiting their turn, guarded by this executor's monitor together with
     * active.
     */
    final ArrayDeque<Runnable> tasks = new ArrayDeque();

    /**
     * Holds the task currently handed to the pool, or null when idle. execute starts the chain
     * only while this is null.
     */
    Runnable active;

    /**
     * Pops the next task for the pool. When the queue is empty, active becomes null, so the next
     * execute call restarts the chain.
     */
    synchronized void scheduleNext() {
      if ((active = (Runnable)tasks.poll()) != null) {
        ImageLoader.THREAD_POOL_EXECUTOR.execute(active);
      }
    }

    synchronized public void execute(final Runnable r) {
      // Each task is wrapped so its finally block schedules the successor whether it returns or
      // throws. An exception is printed and reported, but it never stalls the queue.
      tasks.offer((Runnable) () -> {
          try {
            r.run();
          } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);

          } finally {
            scheduleNext();
          }
        });
      if (active == null) {
        scheduleNext();
      }
    }
  }

  /**
   * Placeholder shown while loading. Its weak link back to the task is how cancelPotentialWork and
   * onPostExecute find a view's current task.
   */
  private static class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

    AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
      super(res, bitmap);
      this.bitmapWorkerTaskReference = new WeakReference(bitmapWorkerTask);
    }

    BitmapWorkerTask getBitmapWorkerTask() {
      return (BitmapWorkerTask)this.bitmapWorkerTaskReference.get();
    }
  }

  private static final int CORE_POOL_SIZE;
  private static final int MAXIMUM_POOL_SIZE;
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
    private final AtomicInteger mCount = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
      return new Thread(r, "AsyncTask #" + this.mCount.getAndIncrement());
    }
  };
  /**
   * Work reaches this 128-slot queue only through SERIAL_EXECUTOR, and so one runnable at a time.
   */
  private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue(128);

  private static final Executor SERIAL_EXECUTOR = new SerialExecutor();

  private static final Executor THREAD_POOL_EXECUTOR;

  static {
    // Sizes follow the CPU count: with 4 cores the pool keeps 5 core threads, may grow to 9, and
    // idle extra threads end after one second.
    CORE_POOL_SIZE = CPU_COUNT + 1;
    MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;
    THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
  }

  /* Returns true if the view already loads the same data */
  private static boolean cancelPotentialWork(Object object, ImageView imageView) {
    // A view with no AsyncDrawable gives null and so false, which means a new task must start.
    BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

    if (bitmapWorkerTask != null) {
      // data is the src passed to display, so requesting the same path twice for one view keeps
      // the running task instead of restarting it.
      boolean equals = bitmapWorkerTask.data.equals(object);
      // If it differs from the new data
      if (!equals) {
        // Cancel previous task
        bitmapWorkerTask.cancel(true);
      }

      return equals;
    }
    // No task associated with the ImageView
    return false;
  }

  /**
   * Loader code 2 treats src as an asset name and loads it at sampleSize.
   */
  public static void display(final Context context, final String src, final ImageView view,
      final Bitmap placeholder, final int sampleSize) {
        if (!cancelPotentialWork(src, view)) {
            // Create a task and execute it
            final BitmapWorkerTask task = new BitmapWorkerTask(view, src);
      final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), placeholder, task);
            // The AsyncDrawable must be set before the task starts, because it is what binds this
            // view to the task for the check in onPostExecute.
            view.setImageDrawable(asyncDrawable);
      executeTask(task, 2, src, sampleSize);
        }
    }

  /**
   * Every load goes through SERIAL_EXECUTOR, so across all views only one decode runs at a time
   * even though the pool has several threads.
   */
  private static void executeTask(final AsyncTask<Object, Void, Bitmap> task, final Object... args) {
    task.executeOnExecutor(SERIAL_EXECUTOR, args);
  }


  /**
   * Same flow as the sample-size overload, except that loader code 1 decodes src as a file path
   * with the given options.
   */
  public static void display(final Context context, final String src, final ImageView view,
      final Bitmap placeholder, final BitmapFactory.Options options) {
    if (!cancelPotentialWork(src, view)) {
      final BitmapWorkerTask task = new BitmapWorkerTask(view, src);
      final AsyncDrawable asyncDrawable =
          new AsyncDrawable(context.getResources(), placeholder, task);
      view.setImageDrawable(asyncDrawable);
      executeTask(task, 1, src, options);
    }
  }

  /**
   * Caches video thumbnails as hidden JPEGs in the cache directory, keyed by the file's base name:
   * /sdcard/clip.mp4 maps to <cacheDir>/.clip.jpg.
   */
  private static Bitmap getVideoThumbnail(Context context, String videoPath) {
    String name = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
    String cachePhotoPath = context.getCacheDir() + "/." + (name + ".jpg");

    Bitmap bitmap = null;
    File file = new File(cachePhotoPath);
    // A cached file is decoded at full size. A null result falls through to regenerating the
    // thumbnail.
    if (file.exists()) {
      bitmap = BitmapLoader.decodeFileWithSampleSize(cachePhotoPath, 1);
    }
    if (bitmap == null) {
      try {
        // The fresh thumbnail is saved and then read back from cachePhotoPath, so the returned
        // bitmap is the decoded cache file. On an exception the stack trace is printed and the
        // current value is returned.
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        PhotoAppUtils pau = PhotoAppUtils.peekInstance();
        if (pau != null) {
          pau.saveBitmap(bitmap, cachePhotoPath);
        } else {
          Logger.error("MyAsyncImageLoader", "PhotoAppUtils.getInstance() == null ");
        }
        bitmap = BitmapLoader.decodeFileWithSampleSize(cachePhotoPath, 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * Looks for the AsyncDrawable first as the view's drawable and then as its tag. A null view, any
   * other drawable type or a collected task all give null.
   */
  private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
    if (imageView != null) {
      final Drawable drawable = imageView.getDrawable();
      if (drawable instanceof AsyncDrawable) {
        final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
        return asyncDrawable.getBitmapWorkerTask();
      }
      if (imageView.getTag() != null) {
        Object tag = imageView.getTag();
        if (tag instanceof AsyncDrawable) {
          final AsyncDrawable asyncDrawable = (AsyncDrawable) tag;
          return asyncDrawable.getBitmapWorkerTask();
        }
      }
    }

    return null;
  }
}
