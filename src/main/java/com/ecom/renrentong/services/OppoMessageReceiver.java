/*
 * Logs the text of an OPPO smooth command; the code argument is not used.
 */
package com.ecom.renrentong.services;

import android.util.Log;

/**
 * OPPO推送消息接收器
 */
public class OppoMessageReceiver {

    private static final String TAG = "OppoMessageReceiver";

    public void onSmoothCommand(int code, String message) {
        Log.i(TAG, "Oppo smooth command: " + message);
    }
}
