/*
 * Reads and writes strings in the private preferences file named by App.sp; putString uses apply,
 * so the disk write happens in the background while a following getString already sees the value.
 */
package com.lorromex.gobang.utils;

import android.content.Context;

import com.lorromex.gobang.App;

/**
 * Strings kept in the app's own preferences file (App.sp, "xabd").
 */
public class SharedPreferencesUtil {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(App.sp, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(App.sp, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
