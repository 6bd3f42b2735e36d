// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.configuration;

/**
 * Snowplow's TrackerConfiguration has many more fluent switches, such as sessionContext; only
 * these four exist here.
 */
public class TrackerConfiguration implements Configuration {
    final String appId;
    boolean base64encoding, exceptionAutotracking, screenViewAutotracking, screenEngagementAutotracking;

    public TrackerConfiguration(String appId) { this.appId = appId; }

    public TrackerConfiguration base64encoding(boolean v) { base64encoding = v; return this; }

    public TrackerConfiguration exceptionAutotracking(boolean v) { exceptionAutotracking = v; return this; }

    public TrackerConfiguration screenViewAutotracking(boolean v) { screenViewAutotracking = v; return this; }

    public TrackerConfiguration screenEngagementAutotracking(boolean v) { screenEngagementAutotracking = v; return this; }
}
