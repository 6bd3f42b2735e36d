// Stand-in for vivo Push: a device push service, the app's receiver subclass gets the regId and
// messages from the broadcasts below.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "vivo_reg_id";
    public static final String EXTRA_MESSAGE = "vivo_message";
    public static final String EXTRA_NOTIFICATION = "vivo_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Here the extras alone pick the callback, checked in this order; the intent's action is
        // never read.
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (intent.hasExtra(EXTRA_MESSAGE)) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra(EXTRA_MESSAGE)));
        } else if (intent.hasExtra(EXTRA_NOTIFICATION)) {
            onForegroundMessageArrived(new UPSNotificationMessage(intent.getStringExtra(EXTRA_NOTIFICATION)));
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onTransmissionMessage(Context context, UnvarnishedMessage message);

    public abstract void onForegroundMessageArrived(UPSNotificationMessage message);
}
