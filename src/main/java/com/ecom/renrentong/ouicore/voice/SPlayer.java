/*
 * Holds one process-wide instance set up by init, and creates the folder for cached audio under
 * the app's cache directory.
 */
package com.ecom.renrentong.ouicore.voice;

import android.content.Context;

import java.io.File;

/**
 * The voice-message player's setup: where played audio is cached (relative to the app's cache).
 */
public class SPlayer {
    private static SPlayer instance;
    private final Context context;
    private File cacheDir;

    private SPlayer(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new SPlayer(context);
    }

    public static SPlayer instance() {
        // Null until init has run; a second init replaces the earlier instance.
        return instance;
    }

    public void setCacheDirPath(String path) {
        // A path like "audio" gives <cache>/audio; mkdirs also creates missing parents and does
        // nothing when the folder exists.
        cacheDir = new File(context.getCacheDir(), path);
        cacheDir.mkdirs();
    }
}
