/*
 * Receives HMS push events on Huawei devices. A new non-empty token is passed to AppPushManager
 * under the Huawei push type. Incoming messages and token errors are only logged, and no message
 * is forwarded from here.
 */
package com.ecom.renrentong.services;

import android.text.TextUtils;
import android.util.Log;

import com.ecom.renrentong.pushManager.AppPushManager;
import com.ecom.renrentong.pushManager.PushConstants;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * 华为HMS推送服务
 * 继承HmsMessageService实现，用于处理华为设备上的推送消息
 */
public class HuaweiMessageService extends HmsMessageService {

    private static final String TAG = "HuaweiMessageService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The base class is called first in each override before any logging here.
        super.onMessageReceived(message);
        Log.i(TAG, "Huawei message received");
        // 这里暂不采取特殊措施
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Empty or null tokens are dropped without logging or registration.
        if (!TextUtils.isEmpty(token)) {
            Log.i(TAG, "Huawei new token: " + token);
            AppPushManager.getInstance(getApplicationContext())
                    .onTokenReceived(token, PushConstants.PUSH_TYPE_HUAWEI);
        }
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        // A null exception is skipped so the error log is written only with a real cause.
        if (e != null) {
            Log.e(TAG, "Huawei token error", e);
        }
    }
}
