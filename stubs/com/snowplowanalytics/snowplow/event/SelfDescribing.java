// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

public class SelfDescribing extends Event {
    private final SelfDescribingJson eventData;

    public SelfDescribing(SelfDescribingJson eventData) { this.eventData = eventData; }
}
