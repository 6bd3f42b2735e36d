// Stand-in for the XInstall attribution SDK: not served by a public registry and would send traffic off this machine.
package com.xinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XInstall {
    /** Query parameter of a wake-up link that carries the channel code; the others are extra data. */
    private static final String CHANNEL_CODE = "channelCode";
    private static XINConfiguration configuration;
    private static final Map<String, Integer> EVENTS = new LinkedHashMap<>();

    public static void init(Context context, XINConfiguration config) { configuration = config; }

    public static synchronized void reportEvent(String name, int count) { EVENTS.merge(name, count, Integer::sum); }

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

    /** For runs: the configuration given to init. */
    public static XINConfiguration getConfiguration() { return configuration; }

    /** For runs: reported event names with their summed counts. */
    public static synchronized Map<String, Integer> getReportedEvents() { return new LinkedHashMap<>(EVENTS); }
}
