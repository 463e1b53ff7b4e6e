/*
 * Shared set-up of the thumbnail caches: the thread pool every CacheLoader loads on, the count of
 * loads not finished yet, and the file names of the disk cache.
 */
package com.velsavex.corephoto.imageloader.cache;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheUtils {
    private static final AtomicInteger pendingTasks = new AtomicInteger();
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private static ExecutorService executor;

    /**
     * Makes the thread pool if there is none yet; later calls keep the one there is.
     */
    public static synchronized void init() {
        if (executor == null) {
            int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
            executor = Executors.newFixedThreadPool(threads, r -> {
                Thread thread = new Thread(r, "CacheLoader #" + threadCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * True when no load is queued or running, so there is nothing to pause.
     */
    public static boolean isIdle() {
        return pendingTasks.get() == 0;
    }

    static void execute(Runnable task) {
        init();
        pendingTasks.incrementAndGet();
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                pendingTasks.decrementAndGet();
            }
        });
    }

    static File getDiskCacheDir(Context context, String cacheName) {
        return new File(context.getCacheDir(), cacheName);
    }

    /**
     * A file name for a cache key: the key's MD5 in hex, since keys may hold any character.
     */
    static String hashKeyForDisk(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
