/*
 * Tracks screens through weak references, so the list never keeps a closed screen alive.
 * finishAllProcess finishes those still open and then kills the process.
 */
package com.ecom.renrentong.ouicore.utils;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that they and the process can be ended together.
 */
public class ActivityManager {
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static void push(Activity activity) {
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    public static void finishAllProcess() {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            // Cleared references and screens that are already finishing are skipped.
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
        ACTIVITIES.clear();
        // The process is killed right after the finish requests, so the screens' onDestroy may not
        // run.
        Process.killProcess(Process.myPid());
    }
}
