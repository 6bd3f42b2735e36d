/*
 * Wraps a raw Meizu push string in a PushMessage tagged with the Meizu type and hands it to
 * AppPushManager. The one method is private.
 */
package com.ecom.renrentong.services;

import android.content.Context;

import com.ecom.renrentong.pushManager.AppPushManager;
import com.ecom.renrentong.pushManager.PushConstants;
import com.ecom.renrentong.pushManager.PushMessage;

/**
 * 魅族推送消息接收器
 */
public class MeizuMessageReceiver {

    private static final String TAG = "MeizuMessageReceiver";

    /**
     * 处理魅族推送消息
     * 将消息转换为统一的 PushMessage 格式后交给 AppPushManager 处理
     */
    private void handleMeizuMessage(Context context, String messageContent) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPushType(PushConstants.PUSH_TYPE_MEIZU);
        pushMessage.setContent(messageContent);
        // The same raw string fills both content and custom data; no title or message id is set.
        pushMessage.setCustomData(messageContent);

        AppPushManager.getInstance(context).onMessageReceived(pushMessage);
    }

}
