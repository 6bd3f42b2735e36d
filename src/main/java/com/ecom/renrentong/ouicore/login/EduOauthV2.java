/*
 * Answers sign-in questions from the app's stored settings rather than from a network call. A
 * stored login name means the user is signed in. logout erases the name, account and ticket, then
 * reports success to the listener.
 */
package com.ecom.renrentong.ouicore.login;

import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.iflytek.oauth.IRequestListener;

/**
 * The education platform's sign-in as the app keeps it: the signed-in login name and its SSO
 * ticket (the stored "sso_set_cookie").
 */
public class EduOauthV2 {
    private static final EduOauthV2 INSTANCE = new EduOauthV2();

    public static EduOauthV2 getInstance() {
        return INSTANCE;
    }

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.get(BaseApp.inst());
    }

    public String getLoginName() {
        return prefs().getString("loginName");
    }

    /** The ticket kept for the signed-in account ("" when none). */
    public String getLocalTGT(String loginName) {
        return prefs().getString("sso_set_cookie");
    }

    /** Answers {"code":"1"} while an account is signed in, else code "0" with the reason. */
    public void autoLogin(IRequestListener listener) {
        // An empty stored name counts as signed out. The listener is called synchronously, before
        // autoLogin returns.
        if (getLoginName().isEmpty()) {
            listener.onResponse("{\"code\":\"0\",\"message\":\"请先登录\"}");
        } else {
            listener.onResponse("{\"code\":\"1\",\"message\":\"\"}");
        }
    }

    /** Forgets the signed-in account. */
    public void logout(IRequestListener listener) {
        prefs().setCache("loginName", null);
        prefs().setCache("account", null);
        prefs().setCache("sso_set_cookie", null);
        // Success is always reported once the three keys have been cleared.
        listener.onResponse("{\"code\":\"1\",\"message\":\"\"}");
    }
}
