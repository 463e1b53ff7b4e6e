/*
 * Static wrappers over android.util.Log that prefix every tag with "MyLog:" for debug and error
 * output.
 */
package com.aldalio.module.base.log;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d("MyLog:" + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e("MyLog:" + tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i("MyLog:" + tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void report(String tag, String message) {
        error(tag, message);
    }
}
