/*
 * Static helpers for the app. They show a short toast centred on screen, read this app's own
 * package info, check whether another package is installed, and read a stored premium flag. None
 * of them keep state.
 */
package com.aldalio.module.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Never returns null. If the system cannot find this app's own package, a blank PackageInfo
     * with an empty package name comes back instead.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            packageInfo = new PackageInfo();
            packageInfo.packageName = "";
        }
        return packageInfo;
    }

    /**
     * Reads the IS_PREMIUM_USER boolean from the shared config, and gives false when it was never
     * set.
     */
    public static boolean isPremiumUser() {
        return com.aldalio.module.base.AppConfig.peekInstance().getBoolean("IS_PREMIUM_USER", false);
    }

    public static boolean isVip() {
        return isPremiumUser();
    }

    public static boolean shouldHideAds() {
        return isPremiumUser();
    }

    /**
     * True only when getPackageInfo succeeds for that name; a NameNotFoundException means the
     * package is not installed.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e1) {
            installed = false;
        }
        return installed;
    }

    public static boolean isAppInstalled(String packagename, Context context) {
        return isPackageInstalled(packagename, context);
    }
}
