/*
 * Reads and writes string and long values in one private preferences file named "config". Each
 * call fetches that file through sp, and a null context falls back to the application. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background, so a read
 * right after a save sees the new value.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.infrastructure.application.MyApplication;

/**
 * SharedPreferences 读写
 */
public class SharePrefUtil {

    private static final String SP_NAME = "config";

    /**
     * Screens read settings in their field initializers, before their context field is set: the
     * application's preferences serve a null context.
     */
    private static SharedPreferences sp(Context context) {
        // If the application has not been created yet either, owner is null and the call throws.
        Context owner = context != null ? context : MyApplication.getInstance();
        return owner.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
