/*
 * Memory cache of thumbnails (an LruCache holding a share of the heap), backed by a folder of PNG
 * files in the app's cache directory unless the builder turns the disk part off. An instance is
 * kept in a retained fragment, so it outlives a configuration change of the activity.
 */
package com.velsavex.corephoto.imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCache {
    private static final String TAG = "ImageCache";

    private LruCache<String, Bitmap> memoryCache;
    private File diskCacheDir;

    public static class Builder {
        final String cacheName;
        final File diskCacheDir;
        /** In kilobytes. */
        int memCacheSize = 5 * 1024;
        public boolean diskCacheEnabled = true;

        public Builder(Context context, String cacheName) {
            this.cacheName = cacheName;
            this.diskCacheDir = CacheUtils.getDiskCacheDir(context, cacheName);
        }

        /**
         * Sizes the memory cache as a share of the largest heap the app may have, 0.25 being a
         * quarter.
         */
        public Builder setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
            return this;
        }

        public Builder setMemoryCacheSize(float percent) {
            return setMemCacheSizePercent(percent);
        }
    }

    /**
     * Holds the cache while the activity is made again after a configuration change.
     */
    public static class RetainFragment extends Fragment {
        ImageCache imageCache;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    private ImageCache(Builder builder) {
        memoryCache = new LruCache<String, Bitmap>(builder.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getAllocationByteCount() / 1024);
            }
        };
        if (builder.diskCacheEnabled) {
            diskCacheDir = builder.diskCacheDir;
            diskCacheDir.mkdirs();
        }
    }

    public static void init() {
        CacheUtils.init();
    }

    /**
     * The cache of this name kept by the fragment manager's activity, made from the builder if
     * there is none yet or the last one was closed.
     */
    static ImageCache getInstance(FragmentManager fm, Builder builder) {
        String tag = TAG + "." + builder.cacheName;
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new RetainFragment();
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        if (fragment.imageCache == null || fragment.imageCache.memoryCache == null) {
            fragment.imageCache = new ImageCache(builder);
        }
        return fragment.imageCache;
    }

    synchronized Bitmap getBitmapFromMemCache(String key) {
        return memoryCache == null ? null : memoryCache.get(key);
    }

    /**
     * Reads the key's file from the disk cache, and keeps what it read in memory too. Runs on a
     * loader thread.
     */
    Bitmap getBitmapFromDiskCache(String key) {
        File file = diskFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            synchronized (this) {
                if (memoryCache != null) {
                    memoryCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Keeps a loaded bitmap in memory and, when the disk part is on, writes it to its file.
     */
    void addBitmapToCache(String key, Bitmap bitmap) {
        synchronized (this) {
            if (memoryCache == null) {
                return;
            }
            memoryCache.put(key, bitmap);
        }
        File file = diskFile(key);
        if (file != null && !file.exists()) {
            File tmp = null;
            try {
                tmp = File.createTempFile(file.getName() + ".", ".tmp", file.getParentFile());
                boolean written;
                try (OutputStream out = new FileOutputStream(tmp)) {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                if (written && tmp.renameTo(file)) {
                    tmp = null;
                }
            } catch (IOException e) {
                Logger.error(TAG, "addBitmapToCache() " + key + " " + e.getMessage());
            } finally {
                if (tmp != null) {
                    tmp.delete();
                }
            }
        }
    }

    synchronized void clearMemory() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /**
     * Empties the memory cache and stops using both parts; the disk files stay for the next cache
     * of the same name.
     */
    synchronized void close() {
        clearMemory();
        memoryCache = null;
        diskCacheDir = null;
    }

    private synchronized File diskFile(String key) {
        return diskCacheDir == null ? null : new File(diskCacheDir, CacheUtils.hashKeyForDisk(key));
    }
}
