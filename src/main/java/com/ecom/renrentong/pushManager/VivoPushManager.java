/*
 * Adapts the vivo push SDK to the shared push-manager contract. initialize builds a PushConfig
 * with the privacy statement accepted, initializes the PushClient singleton for the inherited
 * context and turns the push switch on. When the switch reports state 0, it asks for the
 * registration id. getToken queries the id asynchronously and forwards a non-empty one through
 * onTokenReceived, tagged with this adapter's push type. pausePush and resumePush toggle the same
 * switch, with resume fetching the token again on success; topic, enable, disable and unregister
 * calls only log or do nothing. isSupport always answers true, so no device check filters any
 * call.
 */
package com.ecom.renrentong.pushManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

/**
 * VIVO推送适配器
 */
public class VivoPushManager extends BasePushManager {
    private static final String TAG = "VivoPushManager";
    
    public VivoPushManager(Context context, PushCallback callback) {
        super(context, callback);
    }
    
    @Override
    public void initialize() {
        if (!isSupport()) {
            Log.w(TAG, "Vivo Push not supported");
            return;
        }
        
        try {
            // 初始化VIVO SDK
            PushConfig config = new PushConfig.Builder()
                .agreePrivacyStatement(true)
                .build();
            
            PushClient.getInstance(mContext).initialize(config);
            
            // 打开push开关
            PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is the only value that leads to a token request; any other state is
                    // ignored here.
                    if (state == 0) {
                        // 开启push成功
                        getToken();
                    }
                }
            });
            
            // Set once the setup calls return without throwing, not when the switch listener
            // reports success.
            isInitialized = true;
            Log.i(TAG, "Vivo Push initialized successfully");
            
        } catch (VivoPushException e) {
           // isInitialized stays false and the callback hears of it, as for any other failure.
           e.printStackTrace();
           if (mCallback != null) {
               mCallback.onError("初始化失败: " + e.getMessage(), getPushType(), -1);
           }
        } catch (Exception e) {
            Log.e(TAG, "Vivo Push initialize failed", e);
            if (mCallback != null) {
                mCallback.onError("初始化失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }
    
    @Override
    public void getToken() {
        // Without a completed initialize this returns silently, and neither callback method is
        // called.
        if (!isSupport() || !isInitialized) {
            return;
        }
        
        try {
            PushClient.getInstance(mContext).getRegId(new IPushQueryActionListener() {
                @Override
                public void onSuccess(String regId) {
                    // A null or empty id is dropped without calling either callback method.
                    if (!TextUtils.isEmpty(regId)) {
                        Log.i(TAG, "Vivo token: " + regId);
                        if (mCallback != null) {
                            mCallback.onTokenReceived(regId, getPushType());
                        }
                    }
                }

                @Override
                public void onFail(Integer errorCode) {

                }
            });
        } catch (Exception e) {
            // This handler catches only exceptions thrown synchronously by the query call itself.
            Log.e(TAG, "get Vivo token failed", e);
            if (mCallback != null) {
                mCallback.onError("获取Token失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }
    
    @Override
    public void unregisterPush() {
        // VIVO推送无直接反注册方法
    }
    
    /**
     * Turns the vivo switch off without checking isInitialized or isSupport, and ignores the state
     * the listener reports.
     */
    @Override
    public void pausePush() {
        // 关闭push开关
        PushClient.getInstance(mContext).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
    }
    
    /**
     * Turns the switch back on and, as in initialize, requests the id again when the state is 0,
     * so the callback hears the current id after a resume.
     */
    @Override
    public void resumePush() {
        // 重新打开push开关
        PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    // 开启push成功
                    getToken();
                }
            }
        });
    }
    
    @Override
    public void subscribeToTopic(String topic) {
        // Topic calls only log a warning, so callers get no error or callback for them.
        Log.w(TAG, "Vivo Push does not support topic subscription");
    }
    
    @Override
    public void unsubscribeFromTopic(String topic) {
        Log.w(TAG, "Vivo Push does not support topic unsubscription");
    }
    
    @Override
    public boolean isSupport() {
        // Always true, so the isSupport guards in initialize and getToken never block on any
        // device.
        return true;
    }
    
    @Override
    public void disablePush() {
        // VIVO推送无禁用方法
        try {
            Log.i(TAG, "Vivo push disabled");
        } catch (Exception e) {
            Log.e(TAG, "disable Vivo push failed", e);
        }
    }
    
    @Override
    public void enablePush() {
        // VIVO推送无启用方法
        try {
            Log.i(TAG, "Vivo push enabled");
        } catch (Exception e) {
            Log.e(TAG, "enable Vivo push failed", e);
        }
    }
    
    @Override
    public int getPushType() {
        return PushConstants.PUSH_TYPE_VIVO;
    }
}
