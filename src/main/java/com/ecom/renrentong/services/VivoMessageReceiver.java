/*
 * Vivo push receiver built on the SDK's OpenClientPushMessageReceiver. Each of its three callbacks
 * only writes a debug log: the registration id, the pass-through message body, or the foreground
 * notification. Nothing is passed to AppPushManager or stored.
 */
package com.ecom.renrentong.services;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The registration id is logged only; it is neither saved nor reported as a token.
        Log.d("PushMessageReceiverImpl", " onReceiveRegId= " + regId);
    }

    /**用户自定义的消息透传事件
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        Log.d("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= " + msg.getMessage());
    }

    /**前台收到的通知消息，仅记录日志*/
    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage message) {
        Log.d("OpenClientPushMessageReceiverImpl", " 收到前台不展示消息 onForegroundMessageArrived= " + message);
    }
}
