/*
 * Base for the per-manufacturer push managers that AppPushManager creates and drives. Subclasses
 * implement the service calls, hold the PushCallback given at construction (AppPushManager passes
 * itself), and set isInitialized. This class supplies token storage shared with AppPushManager and
 * notification-channel setup.
 */
package com.ecom.renrentong.pushManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 推送管理器基类
 * 定义所有推送服务的通用接口和方法
 */
public abstract class BasePushManager {
    
    /**
     * Application context, so a manager does not keep an activity alive.
     */
    protected Context mContext;
    protected PushCallback mCallback;
    /**
     * False here; only subclasses can change it, and AppPushManager switches to a manager only
     * when it reads true.
     */
    protected boolean isInitialized = false;
    
    public BasePushManager(Context context, PushCallback callback) {
        this.mContext = context.getApplicationContext();
        this.mCallback = callback;
    }
    
    /**
     * 初始化推送服务
     */
    public abstract void initialize();
    
    /**
     * 获取推送token
     */
    public abstract void getToken();
    
    /**
     * 注销推送服务
     */
    public abstract void unregisterPush();
    
    /**
     * 订阅主题
     */
    public abstract void subscribeToTopic(String topic);
    
    /**
     * 取消订阅主题
     */
    public abstract void unsubscribeFromTopic(String topic);
    
    /**
     * 获取推送类型
     */
    public abstract int getPushType();
    
    /**
     * 当前设备是否支持该推送服务
     */
    public abstract boolean isSupport();
    
    /**
     * 禁用推送
     */
    public abstract void disablePush();
    
    /**
     * 启用推送
     */
    public abstract void enablePush();
    
    /**
     * 暂停推送
     */
    public abstract void pausePush();
    
    /**
     * 恢复推送
     */
    public abstract void resumePush();
    
    /**
     * 保存token到本地
     */
    protected void saveToken(String token) {
        PushTokenSharedPreferences prefs = PushTokenSharedPreferences.getInstance(mContext);
        prefs.savePushToken(token);
        // The type comes from the subclass, so after this call AppPushManager.getCurrentPushType
        // reports this manager's type; AppPushManager.saveTokenToLocal writes the same keys.
        prefs.saveInt("push_type", getPushType());
        Log.d(getClass().getSimpleName(), "Token saved");
    }
    
    /**
     * 从本地获取token
     */
    protected String getSavedToken() {
        // Reads the same store and method that AppPushManager.getCurrentToken uses, with no type
        // argument, so it can return a token saved by another manager.
        return PushTokenSharedPreferences.getInstance(mContext).getValidPushToken();
    }
    
    /**
     * 是否已初始化
     */
    public boolean isInitialized() {
        return isInitialized;
    }
    
    /**
     * 创建通知渠道（Android 8.0+）
     */
    protected void createNotificationChannel(String channelId, String channelName, String description) {
        // Only Android 8.0 and later have channels; earlier versions skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, 
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            
            NotificationManager notificationManager = (NotificationManager) 
                    mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
