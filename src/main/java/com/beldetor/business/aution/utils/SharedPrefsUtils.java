/*
 * All values go to one private preferences file. A null context makes putString a no-op and makes
 * getString return "".
 */
package com.beldetor.business.aution.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the module caches between runs (saved city filter, brand list JSON).
 */
public final class SharedPrefsUtils {

    private static final String PREFS_NAME = "cw_shared_preferences";

    private SharedPrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply writes to disk in the background, but getString sees the new value at once. A null
        // value removes the key, which then reads back as "".
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored text, or "" when there is none. */
    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(key, "");
    }
}
