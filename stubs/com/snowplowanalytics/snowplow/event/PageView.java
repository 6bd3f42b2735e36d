// Stand-in for the Snowplow tracker (newer API; only 1.x is served): analytics would send traffic off this machine, so events stay in memory.
package com.snowplowanalytics.snowplow.event;

public class PageView extends Event {
    private final String pageUrl;
    private String pageTitle;

    public PageView(String pageUrl) { this.pageUrl = pageUrl; }

    public PageView pageTitle(String title) { pageTitle = title; return this; }

    public String getPageUrl() { return pageUrl; }
}
