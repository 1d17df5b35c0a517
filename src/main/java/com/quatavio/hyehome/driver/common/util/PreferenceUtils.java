/*
 * Reads and writes String and boolean values in one private SharedPreferences file.
 */
package com.quatavio.hyehome.driver.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（String / boolean）
 */
public class PreferenceUtils {

    private static final String NAME = "driver_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defValue) {
        // The type of the default picks the getter. A Boolean default reads a boolean; anything
        // else is cast to String, so a null default reads a string and other types throw
        // ClassCastException.
        if (defValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defValue);
        }
        return prefs(context).getString(key, (String) defValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The same type dispatch applies to writes: anything that is not a Boolean must be a
        // String or null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously before returning, so a following get sees the value.
        editor.commit();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
