/*
 * Stand-in for the login SDK's preferences helper (not the real SDK): values are kept as strings
 * in one SharedPreferences file of the app.
 */
package com.ali.user.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    static final String FILE = "shared_preferences_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored string for key, or defaultValue (as a string) when there is none. */
    public static Object getData(Context context, String key, Object defaultValue) {
        return prefs(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void saveData(Context context, String key, Object value) {
        prefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).commit();
    }
}
