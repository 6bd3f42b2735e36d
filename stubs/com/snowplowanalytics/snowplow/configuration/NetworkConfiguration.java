// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.network.HttpMethod;

public class NetworkConfiguration implements Configuration {
    final String endpoint;
    final HttpMethod method;

    public NetworkConfiguration(String endpoint, HttpMethod method) {
        this.endpoint = endpoint;
        this.method = method;
    }
}
