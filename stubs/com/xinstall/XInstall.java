// Stand-in for the XInstall attribution SDK: not served by a public registry and would send traffic off this machine.
package com.xinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.Map;

public class XInstall {
    /** Query parameter of a wake-up link that carries the channel code; the others are extra data. */
    private static final String CHANNEL_CODE = "channelCode";

    public static void init(Context context, XINConfiguration config) { }

    /**
     * Only writes the event to the log; the XInstall SDK sends it to its statistics service
     * instead.
     */
    public static void reportEvent(String name, int count) { Log.d("XInstall", "event " + name + " x" + count); }

    public static void getWakeUpParam(Activity activity, Intent intent, XWakeUpAdapter adapter) {
        long start = SystemClock.elapsedRealtime();
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical() || data.getQuery() == null) return;
        Map<String, String> extra = new HashMap<>();
        for (String key : data.getQueryParameterNames()) {
            if (!CHANNEL_CODE.equals(key)) extra.put(key, data.getQueryParameter(key));
        }
        adapter.onWakeUp(new XAppData(data.getQueryParameter(CHANNEL_CODE), extra, SystemClock.elapsedRealtime() - start));
    }
}
