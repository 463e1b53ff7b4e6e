/*
 * Loads bitmaps into ImageViews through a memory (and optionally disk) ImageCache. A key found in
 * memory is shown at once; otherwise the view shows the empty placeholder while a task on the
 * CacheUtils thread pool reads the disk cache or calls the subclass's load, stores the result and
 * shows it only if the view still waits for that task. Loading can be paused (while a list flings)
 * and told to end early (while the screen is paused).
 */
package com.velsavex.corephoto.imageloader.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class CacheLoader {
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ImageCache imageCache;
    private Bitmap emptyBitmap;
    private volatile boolean exitTasksEarly;
    private boolean pauseWork;
    private final Object pauseWorkLock = new Object();

    /**
     * @param imageSize the edge of the thumbnails; the subclass's load decodes at its own size
     */
    protected CacheLoader(Context context, int imageSize) {
        this.resources = context.getResources();
    }

    /**
     * Makes the bitmap for the arguments given to loadImage. Runs on a loader thread.
     */
    protected abstract Bitmap load(Object args);

    public void loadImage(String key, Object args, ImageView imageView) {
        ImageCache cache = imageCache;
        Bitmap bitmap = cache == null ? null : cache.getBitmapFromMemCache(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        LoadTask current = getLoadTask(imageView);
        if (current != null) {
            if (current.key.equals(key)) {
                return;
            }
            current.cancelled = true;
        }
        LoadTask task = new LoadTask(key, args, imageView);
        imageView.setImageDrawable(new LoadingDrawable(resources, emptyBitmap, task));
        CacheUtils.execute(task);
    }

    public void load(String key, Object[] args, ImageView imageView) {
        loadImage(key, args, imageView);
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.Builder builder) {
        imageCache = ImageCache.getInstance(fragmentManager, builder);
    }

    public void initCache(FragmentManager fragmentManager, ImageCache.Builder builder) {
        addImageCache(fragmentManager, builder);
    }

    /**
     * The drawable shown while a view waits for its bitmap.
     */
    public void setEmptyResource(int resId) {
        emptyBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * While true, waiting and new tasks end without loading and finished ones show nothing.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    /**
     * While true, tasks wait before loading.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    public void setPauseOnScroll(boolean pause) {
        setPauseWork(pause);
    }

    public void clearMemory() {
        ImageCache cache = imageCache;
        if (cache != null) {
            cache.clearMemory();
        }
    }

    /**
     * Bitmaps reach the disk cache as soon as they are loaded, so nothing is left to write here.
     */
    public void flushCache() {
    }

    public void closeCache() {
        ImageCache cache = imageCache;
        if (cache != null) {
            cache.close();
            imageCache = null;
        }
    }

    /**
     * Ends the tasks still waiting and closes the cache, when the loader is no longer used.
     */
    public void release() {
        setExitTasksEarly(true);
        closeCache();
    }

    private static LoadTask getLoadTask(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof LoadingDrawable ? ((LoadingDrawable) drawable).taskReference.get() : null;
    }

    /**
     * The placeholder a waiting view shows; it leads back to the task the view waits for.
     */
    private static class LoadingDrawable extends BitmapDrawable {
        final WeakReference<LoadTask> taskReference;

        LoadingDrawable(Resources res, Bitmap bitmap, LoadTask task) {
            super(res, bitmap);
            taskReference = new WeakReference<>(task);
        }
    }

    private class LoadTask implements Runnable {
        final String key;
        final Object args;
        final WeakReference<ImageView> viewReference;
        volatile boolean cancelled;

        LoadTask(String key, Object args, ImageView imageView) {
            this.key = key;
            this.args = args;
            this.viewReference = new WeakReference<>(imageView);
        }

        @Override
        public void run() {
            synchronized (pauseWorkLock) {
                while (pauseWork && !cancelled) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if (cancelled || exitTasksEarly) {
                return;
            }
            ImageCache cache = imageCache;
            Bitmap bitmap = cache == null ? null : cache.getBitmapFromDiskCache(key);
            if (bitmap == null && !cancelled && !exitTasksEarly) {
                bitmap = load(args);
                if (bitmap != null && cache != null) {
                    cache.addBitmapToCache(key, bitmap);
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                ImageView imageView = viewReference.get();
                if (result != null && !cancelled && !exitTasksEarly && imageView != null
                        && getLoadTask(imageView) == this) {
                    imageView.setImageBitmap(result);
                }
            });
        }
    }
}
