/*
 * Holds the splash setup that Gson fills from the server's reply. No field has a setter, so
 * parsing writes the values by reflection and callers only read them.
 */
package com.ecom.renrentong.model;

import java.util.List;

/**
 * The server's splash setup: the images, the launcher icon to use and the video licence.
 */
public class BootImage {
    private List<Image> data;
    private int appIcon;
    private String licence;
    private String licenceUrl;

    public List<Image> getData() {
        return data;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getLicence() {
        return licence;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    /**
     * One splash image, known only by its address string.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
