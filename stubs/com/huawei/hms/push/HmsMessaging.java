// Stand-in for Huawei HMS Push Kit: a device push service, the push switch and topics, kept per install.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    /**
     * HMS returns a Task from turnOnPush, turnOffPush, subscribe and unsubscribe; these return
     * nothing and only save state.
     */
    public void turnOnPush() {
        prefs.edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush() {
        prefs.edit().putBoolean("push_on", false).apply();
    }

    public void subscribe(String topic) {
        setTopic(topic, true);
    }

    public void unsubscribe(String topic) {
        setTopic(topic, false);
    }

    private void setTopic(String topic, boolean subscribed) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        if (subscribed) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs.edit().putStringSet("topics", topics).apply();
    }
}
