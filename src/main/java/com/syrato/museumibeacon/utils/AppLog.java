/*
 * Forwards debug, info and error lines to android.util.Log only when BuildConfig.DEBUG is true, so
 * release builds write none of them.
 */
package com.syrato.museumibeacon.utils;

import android.util.Log;

import com.syrato.museumibeacon.BuildConfig;

/**
 * Log lines that only debug builds write.
 */
public class AppLog {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.e(tag, msg);
    }
}
