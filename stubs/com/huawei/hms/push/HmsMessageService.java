// Stand-in for Huawei HMS Push Kit: a device push service, the app's service subclass receives its callbacks.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
