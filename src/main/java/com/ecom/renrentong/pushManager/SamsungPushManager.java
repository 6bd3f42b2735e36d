/*
 * Implements the shared push-manager contract for devices whose manufacturer or brand contains
 * "samsung", but calls no push SDK. initialize only checks the device and sets the inherited
 * isInitialized flag. The topic, enable and disable methods at most write a log line, and
 * unregister, pause and resume do nothing. The device check in isSupport gates initialize,
 * getToken and the topic methods, so on other devices they return at once. No token ever reaches
 * the callback from this class.
 */
package com.ecom.renrentong.pushManager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 三星推送适配器
 * 注意：三星推送只在三星设备上可用
 */
public class SamsungPushManager extends BasePushManager {
    private static final String TAG = "SamsungPushManager";
    
    public SamsungPushManager(Context context, PushCallback callback) {
        super(context, callback);
    }
    
    @Override
    public void initialize() {
        // Non-Samsung devices stop here with isInitialized left false, so later getToken and topic
        // calls also return early.
        if (!isSupport()) {
            Log.w(TAG, "Samsung Push not supported");
            return;
        }
        
        try {
            isInitialized = true;
            Log.i(TAG, "Samsung Push initialized successfully");
            
        } catch (Exception e) {
            Log.e(TAG, "Samsung Push initialize failed", e);
            if (mCallback != null) {
                mCallback.onError("初始化失败: " + e.getMessage(), getPushType(), -1);
            }
        }
    }
    
    @Override
    public void getToken() {
        // 三星推送无直接获取token的方法
        if (!isSupport() || !isInitialized) {
            return;
        }
    }
    
    @Override
    public void unregisterPush() {
        // 三星推送无直接反注册方法
    }
    
    @Override
    public void pausePush() {
        // 三星推送无暂停方法
    }
    
    @Override
    public void resumePush() {
        // 三星推送无恢复方法
    }
    
    @Override
    public void subscribeToTopic(String topic) {
        // Both the device check and a completed initialize are required, and even then the topic
        // is only logged.
        if (!isSupport() || !isInitialized) {
            return;
        }
        
        try {
            // Samsung Push 没有直接的subscribeToTopic方法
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
            // Samsung Push 没有直接的unsubscribeFromTopic方法
            Log.i(TAG, "unsubscribeFromTopic: " + topic);
            
        } catch (Exception e) {
            Log.e(TAG, "unsubscribeFromTopic failed", e);
        }
    }
    
    @Override
    public boolean isSupport() {
        // Any exception while reading the build fields counts as unsupported rather than
        // propagating, so every caller gets a plain boolean.
        try {
            // 检查是否为三星设备
            return isSamsungDevice();
        } catch (Exception e) {
            return false;
        }
    }
    
    private boolean isSamsungDevice() {
        // 检查是否为三星设备
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        
        // Lower-casing both fields makes the match case-insensitive, and either field matching is
        // enough; for example, manufacturer "SAMSUNG" returns true whatever the brand says.
        return manufacturer.contains("samsung") || brand.contains("samsung");
    }
    
    @Override
    public void disablePush() {
        // 三星推送无禁用方法
        try {
            Log.i(TAG, "Samsung push disabled");
        } catch (Exception e) {
            Log.e(TAG, "disable Samsung push failed", e);
        }
    }
    
    @Override
    public void enablePush() {
        // 三星推送无启用方法
        try {
            Log.i(TAG, "Samsung push enabled");
        } catch (Exception e) {
            Log.e(TAG, "enable Samsung push failed", e);
        }
    }
    
    @Override
    public int getPushType() {
        // This type is also what initialize passes to onError, so the callback can tell which
        // adapter failed.
        return PushConstants.PUSH_TYPE_SAMSUNG;
    }
}
