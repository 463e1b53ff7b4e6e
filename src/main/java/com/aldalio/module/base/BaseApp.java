/*
 * Base Application of the app. It creates AppConfig at start-up and answers, for any Context,
 * the screen size, the navigation bar height and which memory tier the device is in, by which
 * the screens pick bitmap sample sizes and formats.
 */
package com.aldalio.module.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Resources;

public class BaseApp extends Application {
    /**
     * Set once the system asks the app to trim memory while running low, or reports low memory.
     */
    private static boolean trimMem;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN only means the app went to the background, not that memory is short.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimMem = true;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        trimMem = true;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * True while the system reports that it is low on memory.
     */
    public static boolean isInLowMem(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(info);
        return info.lowMemory;
    }

    /**
     * A low-RAM device, or one that has asked this app to trim memory.
     */
    public static boolean isTrimMem(Context context) {
        return trimMem || getActivityManager(context).isLowRamDevice();
    }

    /**
     * Heap of 256 MB or more: room for the extra editing tools and full-size thumbnails.
     */
    public static boolean isLargeMem(Context context) {
        return getActivityManager(context).getMemoryClass() >= 256;
    }

    /**
     * Heap of 128 MB or more: room for full-colour previews at full size.
     */
    public static boolean isMediumMem(Context context) {
        return getActivityManager(context).getMemoryClass() >= 128;
    }

    private static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
