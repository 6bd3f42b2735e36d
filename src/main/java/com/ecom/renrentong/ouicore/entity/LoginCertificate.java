/*
 * Saves and restores the IM account as JSON under one settings key. BaseApp loads it at start, and
 * IMUtil.logout clears it through clear().
 */
package com.ecom.renrentong.ouicore.entity;

import android.content.Context;

import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;

/**
 * The IM account the server issued at login, cached in the app's settings.
 */
public class LoginCertificate {
    private static final String KEY = "loginCertificate";
    public String userID;
    public String imToken;
    public String nickname;
    public String faceURL;
    public int globalRecvMsgOpt;

    public void cache(Context context) {
        // The whole object, including globalRecvMsgOpt, is serialised with the shared Gson. Public
        // fields need no getters for that.
        SharedPreferencesUtil.get(context).setCache(KEY, GsonHel.getGson().toJson(this));
    }

    /** null when none is cached. */
    public static LoginCertificate getCache(Context context) {
        String json = SharedPreferencesUtil.get(context).getString(KEY);
        // An empty stored string counts as no cache and gives null. Anything else is parsed back
        // into a new instance.
        return json.isEmpty() ? null : GsonHel.fromJson(json, LoginCertificate.class);
    }

    public static void clear() {
        SharedPreferencesUtil.get(BaseApp.inst()).setCache(KEY, null);
    }
}
