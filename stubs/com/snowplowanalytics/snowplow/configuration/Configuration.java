// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.configuration;

public interface Configuration {
}
