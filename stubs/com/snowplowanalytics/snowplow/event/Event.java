// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;

public abstract class Event {
    private final List<SelfDescribingJson> entities = new ArrayList<>();

    public List<SelfDescribingJson> getEntities() { return entities; }
}
