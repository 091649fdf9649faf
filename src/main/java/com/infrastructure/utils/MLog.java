/*
 * Static logging switch: the flag starts false, so e() prints only after init(true), and a null
 * message is printed as "null".
 */
package com.infrastructure.utils;

import android.util.Log;

/**
 * 日志，init(true) 后才输出
 */
public class MLog {

    private static final String TAG = "MLog";
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, String.valueOf(msg));
    }
}
