// Stand-in for vivo Push: a device push service, with a per-install regId; like the real client
// it answers its listeners later on the main thread, and hands the regId to the app's receiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    /** Answer code of a call made before initialize. */
    static final int NOT_INITIALIZED = 1;
    private static PushClient instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One client per application (a new Application, as in each Robolectric test, gets a new one). */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.agreePrivacyStatement) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (initialized) {
            // The regId is a random id kept in this app's preferences, not one issued by a vivo
            // server.
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                    .setPackage(context.getPackageName())
                    .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId()));
        }
        setPushOn(true, listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        setPushOn(false, listener);
    }

    public void getRegId(IPushQueryActionListener listener) {
        handler.post(() -> {
            if (initialized) {
                listener.onSuccess(regId());
            } else {
                listener.onFail(NOT_INITIALIZED);
            }
        });
    }

    private void setPushOn(boolean on, IPushActionListener listener) {
        if (initialized) {
            prefs().edit().putBoolean("push_on", on).apply();
        }
        int state = initialized ? 0 : NOT_INITIALIZED;
        handler.post(() -> listener.onStateChanged(state));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
    }

    private String regId() {
        String regId = prefs().getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("regId", regId).apply();
        }
        return regId;
    }
}
