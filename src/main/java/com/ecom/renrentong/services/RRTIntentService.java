/*
 * Starts push setup for the signed-in user by calling initPush on the app's RRTApplication, so the
 * context given must belong to that application.
 */
package com.ecom.renrentong.services;

import android.content.Context;

import com.ecom.renrentong.RRTApplication;

public class RRTIntentService {
    /** Registers the signed-in user for push; the stored userId tells the push setup who it is. */
    public static void registerPush(Context context, String clientId, String userID) {
        ((RRTApplication) context.getApplicationContext()).initPush();
    }
}
