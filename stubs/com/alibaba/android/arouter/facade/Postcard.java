// Stand-in for ARouter's Postcard (the real router needs its Gradle plugin or a dex scan): the
// destination of one path with the extras to start it with; an unknown path logs and starts nothing.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class Postcard {
    private final String path;
    private final Class<?> destination;
    private final Context context;
    private final Bundle extras = new Bundle();

    public Postcard(String path, Class<?> destination, Context context) {
        this.path = path;
        this.destination = destination;
        this.context = context;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Object navigation() {
        Intent intent = intent(context);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }

    public Object navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
        return null;
    }

    private Intent intent(Context from) {
        if (destination == null) {
            Log.w("ARouter", "no route for " + path);
            return null;
        }
        return new Intent(from, destination).putExtras(extras);
    }
}
