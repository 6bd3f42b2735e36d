/*
 * Adapts the Xiaomi MiPush client to the shared push-manager contract through static MiPushClient
 * calls that use the inherited context. initialize registers with an app id and key, sets
 * isInitialized, then reads the registration id once through getToken. getToken forwards the id
 * only if it is already non-empty. Subscribe and unsubscribe pass topics through to MiPushClient
 * after the initialized check. pause/resume and disable/enable all map onto pausePush and
 * resumePush, with the second pair adding error logging. isSupport always answers true.
 */
package com.ecom.renrentong.pushManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送适配器
 */
public class XiaomiPushManager extends BasePushManager {
    private static final String TAG = "XiaomiPushManager";
    
    public XiaomiPushManager(Context context, PushCallback callback) {
        super(context, callback);
    }
    
    @Override
    public void initialize() {
        if (!isSupport()) {
            Log.w(TAG, "Xiaomi Push not supported");
            return;
        }
        
        try {
            String appId = "YOUR_XIAOMI_APP_ID";// 设置应用的 AppID以及启动推送服务
            String appKey = "YOUR_XIAOMI_APP_KEY";
            // MiPush registration completes asynchronously, so the id may still be empty when
            // getToken runs just below, in which case nothing is reported from here.
            MiPushClient.registerPush(mContext, appId, appKey);
            // Must be set before getToken, whose guard would otherwise return immediately.
            isInitialized = true;
            getToken(); // 手动获取一次token
            Log.i(TAG, "Xiaomi Push initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Xiaomi Push initialize failed", e);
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
            // 手动获取Token一次
            String token = MiPushClient.getRegId(mContext);
            // getRegId returns the id directly; a null or empty value produces neither callback.
            if (!TextUtils.isEmpty(token)) {
                Log.i(TAG, "Xiaomi token: " + token);
                if (mCallback != null) {
                    mCallback.onTokenReceived(token, getPushType());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "get Xiaomi token failed", e);
            if (mCallback != null) {
                mCallback.onError("获取Token失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }
    
    @Override
    public void unregisterPush() {
        // Runs without the isInitialized guard that the topic methods use.
        MiPushClient.unregisterPush(mContext);
    }
    
    @Override
    public void pausePush() {
        // A null callback argument is passed, so the outcome of pausing is not observed here.
        MiPushClient.pausePush(mContext, null);
    }
    
    @Override
    public void resumePush() {
        MiPushClient.resumePush(mContext, null);
    }
    
    @Override
    public void subscribeToTopic(String topic) {
        if (!isSupport() || !isInitialized) {
            return;
        }
        
        try {
            // The category argument is null; the topic string is passed through unchanged.
            MiPushClient.subscribe(mContext, topic, null);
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
            MiPushClient.unsubscribe(mContext, topic, null);
            Log.i(TAG, "unsubscribeFromTopic: " + topic);
        } catch (Exception e) {
            Log.e(TAG, "unsubscribeFromTopic failed", e);
        }
    }
    
    @Override
    public boolean isSupport() {
        return true;
    }
    
    @Override
    public void disablePush() {
        try {
            // Same call as pausePush, but wrapped so that an exception is logged instead of thrown
            // to the caller.
            MiPushClient.pausePush(mContext, null);
            Log.i(TAG, "Xiaomi push disabled");
        } catch (Exception e) {
            Log.e(TAG, "disable Xiaomi push failed", e);
        }
    }
    
    @Override
    public void enablePush() {
        try {
            // Same call as resumePush, with exceptions logged instead of thrown.
            MiPushClient.resumePush(mContext, null);
            Log.i(TAG, "Xiaomi push enabled");
        } catch (Exception e) {
            Log.e(TAG, "enable Xiaomi push failed", e);
        }
    }
    
    @Override
    public int getPushType() {
        return PushConstants.PUSH_TYPE_XIAOMI;
    }
}
