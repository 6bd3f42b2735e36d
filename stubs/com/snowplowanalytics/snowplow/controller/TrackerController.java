// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;

import java.util.ArrayList;
import java.util.List;

/** Keeps tracked events in memory and sends nothing. */
public class TrackerController {
    private final List<Event> events = new ArrayList<>();

    public synchronized void track(Event event) { events.add(event); }

    /** For runs: the tracked events, oldest first. */
    public synchronized List<Event> getTrackedEvents() { return new ArrayList<>(events); }
}
