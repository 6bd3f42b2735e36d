/*
 * Keeps the push token and other int settings in a private preferences file, reached through one
 * lazily built instance.
 */
package com.ecom.renrentong.pushManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 推送token本地存储
 */
public class PushTokenSharedPreferences {
    private static final String PREFS_NAME = "push_token";
    private static final String KEY_PUSH_TOKEN = "push_token";

    /**
     * volatile lets other threads see a fully built instance in the double-checked lock below.
     */
    private static volatile PushTokenSharedPreferences instance;
    private final SharedPreferences prefs;

    private PushTokenSharedPreferences(Context context) {
        // Uses the application context, so the instance keeps no activity alive; the context
        // passed to later getInstance calls is ignored.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PushTokenSharedPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTokenSharedPreferences.class) {
                if (instance == null) {
                    instance = new PushTokenSharedPreferences(context);
                }
            }
        }
        return instance;
    }

    public void savePushToken(String token) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs.edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    /** The saved token, or null when none is saved (no expiry is recorded, so a saved token stays valid). */
    public String getValidPushToken() {
        String token = prefs.getString(KEY_PUSH_TOKEN, null);
        // An empty saved string is also returned as null.
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * Shares the file with the token, so the key "push_token" must not be used here: it holds a
     * String, and getInt on it would throw ClassCastException.
     */
    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** -1 (PushConstants.PUSH_TYPE_NONE) when the key was never saved. */
    public int getInt(String key) {
        return prefs.getInt(key, PushConstants.PUSH_TYPE_NONE);
    }
}
