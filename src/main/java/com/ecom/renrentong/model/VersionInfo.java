/*
 * A read-only holder that Gson fills from the server's version reply. Nothing here writes the
 * fields.
 */
package com.ecom.renrentong.model;

/**
 * The newest Android release the server offers.
 */
public class VersionInfo {
    private String version;
    private String url;
    private String description;
    /**
     * The upgrade flag and the popup setting arrive as strings, so callers compare text rather
     * than booleans or numbers.
     */
    private String ifForceUpgrade;
    private String popUpgradeWindowIndex;
    private String channel;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getIfForceUpgrade() {
        return ifForceUpgrade;
    }

    public String getPopUpgradeWindowIndex() {
        return popUpgradeWindowIndex;
    }

    public String getChannel() {
        return channel;
    }
}
