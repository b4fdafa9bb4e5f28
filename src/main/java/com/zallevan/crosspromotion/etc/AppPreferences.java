/*
 * Static helpers over the app's default SharedPreferences for string and long values; every write
 * uses apply, so the value is visible in memory at once and written to disk later.
 */
package com.zallevan.crosspromotion.etc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSharedPreference(Context context, String key) {
        // A missing key reads as an empty string, never null, so callers cannot tell it from a
        // stored empty value.
        return preferences(context).getString(key, "");
    }

    public static void setSharedPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static long getLongSharedPreference(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void setLongSharedPreference(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }
}
