/*
 * Keeps the running Application in a static field so that code without a Context can reach it
 * through inst(). At start it reloads the cached IM account.
 */
package com.ecom.renrentong.ouicore.base;

import android.app.Application;

import com.ecom.renrentong.ouicore.entity.LoginCertificate;

public class BaseApp extends Application {
    private static BaseApp instance;
    /** The signed-in IM account, restored from its cache at start. */
    public LoginCertificate loginCertificate;

    public static BaseApp inst() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // inst() returns null until this line runs. The assignment comes before getCache because
        // that chain of calls may reach BaseApp.inst().
        instance = this;
        loginCertificate = LoginCertificate.getCache(this);
    }
}
