/*
 * Drives Huawei push through the HMS SDK on devices whose manufacturer or brand names Huawei or
 * Honor, and reports tokens and failures to the PushCallback held by BasePushManager. initialize
 * must run first: it sets isInitialized, which getToken and the topic calls check, and then
 * fetches the token once. Turning push off and on goes straight to HmsMessaging, and
 * unregisterPush deletes the token. Token and initialize failures become onError calls with code
 * -1 when a callback is set; the other failures are only logged.
 */
package com.ecom.renrentong.pushManager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

/**
 * 华为推送适配器
 */
public class HuaweiPushManager extends BasePushManager {
    private static final String TAG = "HuaweiPushManager";
    /**
     * getToken and deleteToken both take this pair, so they act on the same token.
     */
    private static final String APP_ID = "YOUR_HUAWEI_APP_ID";
    private static final String TOKEN_SCOPE = "HCM";

    public HuaweiPushManager(Context context, PushCallback callback) {
        super(context, callback);
    }

    @Override
    public void initialize() {
        if (!isSupport()) {
            Log.w(TAG, "Huawei Push not supported");
            return;
        }

        try {
            // Set before getToken, which returns at once while isInitialized is false.
            isInitialized = true;
            getToken(); // 手动获取一次token
            Log.i(TAG, "Huawei Push initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Huawei Push initialize failed", e);
            if (mCallback != null) {
                mCallback.onError("初始化失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }

    @Override
    public void getToken() {
        if (!isSupport() || !isInitialized) {
            return;
        }

        try {
            // The same token HuaweiMessageService.onNewToken hands to AppPushManager with type 1.
            String token = HmsInstanceId.getInstance(mContext).getToken(APP_ID, TOKEN_SCOPE);
            // A null or empty token is dropped without any callback.
            if (!TextUtils.isEmpty(token)) {
                Log.i(TAG, "Huawei token: " + token);
                if (mCallback != null) {
                    mCallback.onTokenReceived(token, getPushType());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "get Huawei token failed", e);
            if (mCallback != null) {
                mCallback.onError("获取Token失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }

    @Override
    public void unregisterPush() {
        try {
            // Errors are only logged, and isInitialized stays true, so getToken still works
            // afterwards.
            HmsInstanceId.getInstance(mContext).deleteToken(APP_ID, TOKEN_SCOPE);
        } catch (Exception e) {
            Log.e(TAG, "unregister Huawei push failed", e);
        }
    }

    @Override
    public void pausePush() {
        // Unlike disablePush this has no catch, so an exception here reaches the caller.
        HmsMessaging.getInstance(mContext).turnOffPush();
    }

    @Override
    public void resumePush() {
        HmsMessaging.getInstance(mContext).turnOnPush();
    }

    @Override
    public void subscribeToTopic(String topic) {
        // Before initialize, or on other devices, the call is dropped without a log line.
        if (!isSupport() || !isInitialized) {
            return;
        }

        try {
            HmsMessaging.getInstance(mContext).subscribe(topic);
            Log.i(TAG, "subscribeToTopic: " + topic);
        } catch (Exception e) {
            Log.e(TAG, "subscribeToTopic failed", e);
        }
    }

    @Override
    public void unsubscribeFromTopic(String topic) {
        if (!isSupport() || !isInitialized) {
            return;
        }

        try {
            HmsMessaging.getInstance(mContext).unsubscribe(topic);
            Log.i(TAG, "unsubscribeFromTopic: " + topic);
        } catch (Exception e) {
            Log.e(TAG, "unsubscribeFromTopic failed", e);
        }
    }

    @Override
    public boolean isSupport() {
        // Lowercasing first makes the match case-insensitive: a brand of "HONOR" becomes "honor"
        // and matches.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        return manufacturer.contains("huawei") || manufacturer.contains("honor")
                || brand.contains("huawei") || brand.contains("honor");
    }

    @Override
    public void disablePush() {
        try {
            HmsMessaging.getInstance(mContext).turnOffPush();
            Log.i(TAG, "Huawei push disabled");
        } catch (Exception e) {
            Log.e(TAG, "disable Huawei push failed", e);
        }
    }

    @Override
    public void enablePush() {
        try {
            HmsMessaging.getInstance(mContext).turnOnPush();
            Log.i(TAG, "Huawei push enabled");
        } catch (Exception e) {
            Log.e(TAG, "enable Huawei push failed", e);
        }
    }

    @Override
    public int getPushType() {
        // Callbacks from this manager receive this value as their pushType.
        return PushConstants.PUSH_TYPE_HUAWEI;
    }
}
