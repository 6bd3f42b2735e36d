/*
 * Wraps one SharedPreferences file in which setCache stores each value as its String form and the
 * typed getters parse it back. get builds a new wrapper on every call, and all writes use commit,
 * so they are on disk when the call returns.
 */
package com.ecom.renrentong.ouicore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file "sharedPreference". Every value is kept as a String, so any getter
 * (and uni-app, which reads the file directly) can read it.
 */
public class SharedPreferencesUtil {
    private static final String FILE = "sharedPreference";
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(FILE, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferencesUtil get(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public static void clear(Context context) {
        get(context).sp.edit().clear().commit();
    }

    /** A null value removes the key. */
    public void setCache(String key, Object value) {
        // setCache(k, 5) stores "5", which getInteger later reads back as 5.
        if (value == null) sp.edit().remove(key).commit();
        else sp.edit().putString(key, String.valueOf(value)).commit();
    }

    /** "" when absent. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        // True only for "true" in any case; an absent key yields "" and so false.
        return Boolean.parseBoolean(getString(key));
    }

    /** 0 when absent or not a number. */
    public int getInteger(String key) {
        try {
            // An absent key reaches parseInt as "", and like "12a" it ends in the catch and
            // returns 0.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
