/*
 * Builds every server address from one base string read when the class loads, plus a dev flag that
 * Boolean.getBoolean sets only when rrt.dev equals "true" in any case.
 */
package com.ecom.renrentong.ouicore.utils;

/**
 * Server addresses, all under one setting: the system property "rrt.server" (a run points it at
 * its own server), and the dev-build flag "rrt.dev".
 */
public class Constant {
    /**
     * Read once at class load, so setting rrt.server afterwards changes none of the addresses
     * below.
     */
    private static final String SERVER = System.getProperty("rrt.server", "https://app.school-cloud.example");

    public static boolean isDEV = Boolean.getBoolean("rrt.dev");

    /**
     * APP_API_URL, APP_COMMON_API, AI_URL and the auth URL end in a slash, while SSO and IM do
     * not, so a path added to those two needs its own leading slash.
     */
    public static final String APP_API_URL = SERVER + "/";
    public static final String APP_COMMON_API = SERVER + "/common/";
    public static final String SSO_API_URL = SERVER + "/sso";
    public static final String AI_URL = SERVER + "/ai/";
    public static final String AUDIO_DIR = "audio";

    public static String getAppAuthUrl() {
        return SERVER + "/auth/";
    }

    public static String getImApiUrl() {
        return SERVER + "/im";
    }
}
