// Stand-in for Tencent Bugly: the real package starts uploads to its servers at init (traffic off this machine).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /**
     * Only logs: no crash handler is installed and nothing is uploaded.
     */
    public static void initCrashReport(Context context, String id, boolean debug) { Log.d("CrashReport", "app id " + id); }

    public static void setDeviceId(Context context, String id) { Log.d("CrashReport", "device id " + id); }
}
