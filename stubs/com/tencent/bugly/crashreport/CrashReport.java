// Stand-in for Tencent Bugly: the real package starts uploads to its servers at init (traffic off this machine).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId, deviceId;

    public static void initCrashReport(Context context, String id, boolean debug) { appId = id; }

    public static void setDeviceId(Context context, String id) { deviceId = id; }

    /** For runs. */
    public static String getAppId() { return appId; }

    /** For runs. */
    public static String getDeviceId() { return deviceId; }
}
