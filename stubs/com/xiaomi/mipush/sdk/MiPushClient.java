// Stand-in for Xiaomi MiPush: a device push service, registration gives a per-install regId and
// command results reach the app's PushMessageReceiver as a broadcast, as with the real SDK.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        // The regId is a random id kept in this app's preferences and reused on later calls; appId
        // and appKey are ignored and no server is contacted.
        String regId = getRegId(context);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("regId", regId).apply();
        }
        sendCommand(context, COMMAND_REGISTER, regId);
    }

    /** null until registerPush has run on this install (and after unregisterPush). */
    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    public static void subscribe(Context context, String topic, String category) {
        setTopic(context, topic, true);
        sendCommand(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        setTopic(context, topic, false);
        sendCommand(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
    }

    private static void setTopic(Context context, String topic, boolean subscribed) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<>()));
        if (subscribed) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    /** A successful command result, broadcast to the app's own receiver of RECEIVE_MESSAGE. */
    private static void sendCommand(Context context, String command, String argument) {
        // Every command reports result code 0, success; this stub never reports a failure.
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                new ArrayList<>(Collections.singletonList(argument)), 0L);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, message));
    }
}
