// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.configuration.Configuration;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.controller.TrackerController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Snowplow {
    private static final Map<String, TrackerController> TRACKERS = new ConcurrentHashMap<>();

    public static TrackerController createTracker(Context context, String namespace, NetworkConfiguration network,
                                                  Configuration... configurations) {
        // The context, network and configurations are ignored here.
        TrackerController tracker = new TrackerController();
        TRACKERS.put(namespace, tracker);
        return tracker;
    }

    /** For runs: the tracker last created under this namespace, or null. */
    public static TrackerController getTracker(String namespace) { return TRACKERS.get(namespace); }
}
