/*
 * Static wrappers over android.util.Log that prefix every tag with "MyLog:" for debug and error
 * output.
 */
package com.aldalio.module.base.log;

import android.util.Log;

public class Logger {
    public static void debug(String str, String str2) {
        Log.d("MyLog:" + str, str2);
    }

    public static void error(String str, String str2) {
        Log.e("MyLog:" + str, str2);
    }

    public static void d(String str, String str2) {
        debug(str, str2);
    }

    public static void log(String str, String str2) {
        debug(str, str2);
    }

    public static void info(String str, String str2) {
        Log.i("MyLog:" + str, str2);
    }

    public static void logError(String str, String str2) {
        error(str, str2);
    }

    public static void report(String str, String str2) {
        error(str, str2);
    }
}
