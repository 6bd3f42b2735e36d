/*
 * Picks a manufacturer push service for the device and routes all push events through itself. The
 * process-wide instance builds HuaweiPushManager, XiaomiPushManager and VivoPushManager in
 * priority order, keeping only those whose manufacturer matches and that report support, and
 * passes itself as each one's callback. The first kept manager becomes current, and token, topic
 * and enable/disable calls are delegated to it. Tokens coming back are stored in
 * PushTokenSharedPreferences and forwarded, messages become local notifications and EventBus
 * events, and an error from the current service moves to the next one in the list. Until
 * initialize has run, the delegating calls do nothing.
 */
package com.ecom.renrentong.pushManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ecom.renrentong.R;
import com.ecom.renrentong.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用推送管理器，统一管理各种推送服务
 */
public class AppPushManager implements PushCallback {
    private static final String TAG = "AppPushManager";
    
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AppPushManager instance;
    private Context mContext;
    /**
     * Set once initialize finishes; a second call then returns without rebuilding the managers.
     */
    private boolean isInitialized = false;
    
    // 支持的推送管理器列表
    private List<BasePushManager> pushManagers;
    /**
     * Null until initialization keeps a supported service; every delegating method checks it and
     * does nothing while it is null, except getToken, which reports an error.
     */
    private BasePushManager currentPushManager;
    
    // 外部回调
    private PushCallback externalCallback;
    
    // 私有构造函数
    private AppPushManager(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to an
        // activity.
        this.mContext = context.getApplicationContext();
        this.pushManagers = new ArrayList<>();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AppPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPushManager.class) {
                if (instance == null) {
                    instance = new AppPushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送服务（按优先级顺序）
     */
    public void initialize() {
        if (isInitialized) {
            return;
        }

        Log.i(TAG, "Starting to initialize all push services...");

        // 按照优先级顺序初始化推送服务
        initializePushServicesByPriority();
        
        isInitialized = true;
        Log.i(TAG, "All push services initialized. Total: " + pushManagers.size());
    }

    /**
     * 按优先级顺序初始化推送服务
     * 优先级：华为 > 小米 > vivo
     */
    private void initializePushServicesByPriority() {
        // Insertion order is the priority order, and the entry at index 0 becomes the current
        // manager.
        List<BasePushManager> allManagers = new ArrayList<>();
        
        // 1. 华为推送（优先级最高）
        if (isHuaweiDevice()) {
            HuaweiPushManager huaweiManager = new HuaweiPushManager(mContext, this);
            // A manager is kept only if the manufacturer matches and isSupport is true; on a
            // device whose manufacturer is "Xiaomi", for example, only the Xiaomi branch can add
            // anything.
            if (huaweiManager.isSupport()) {
                allManagers.add(huaweiManager);
                huaweiManager.initialize();
            }
        }

        // 2. 小米推送
        if (isXiaomiDevice()) {
            XiaomiPushManager xiaomiManager = new XiaomiPushManager(mContext, this);
            if (xiaomiManager.isSupport() ) {
                allManagers.add(xiaomiManager);
                xiaomiManager.initialize();
            }
        }

        // 3. vivo推送
        if (isVivoDevice()) {
            VivoPushManager vivoManager = new VivoPushManager(mContext, this);
            if (vivoManager.isSupport() ) {
                allManagers.add(vivoManager);
                vivoManager.initialize();
            }
        }

        // The list is replaced as a whole; if nothing matched it is empty and currentPushManager
        // stays null.
        pushManagers = allManagers;
        
        // 获取当前使用的推送管理器（优先级最高的）
        if (!pushManagers.isEmpty()) {
            currentPushManager = pushManagers.get(0);
            Log.i(TAG, "Current push manager: " + currentPushManager.getClass().getSimpleName());
        }
    }

    /**
     * 检查是否为华为设备
     */
    private boolean isHuaweiDevice() {
        // Case-insensitive substring match, so "HUAWEI" and "Huawei" both pass.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("huawei");
    }

    /**
     * 检查是否为荣耀设备
     */
    private boolean isHonorDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        return manufacturer.contains("honor") || brand.contains("honor");
    }

    /**
     * 检查是否为小米设备
     */
    private boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Also matches manufacturers containing "redmi".
        return manufacturer.contains("xiaomi") || manufacturer.contains("redmi");
    }

    /**
     * 检查是否为OPPO设备
     */
    private boolean isOppoDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("oppo") || manufacturer.contains("realme");
    }

    /**
     * 检查是否为vivo设备
     */
    private boolean isVivoDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Also matches manufacturers containing "iqoo".
        return manufacturer.contains("vivo") || manufacturer.contains("iqoo");
    }

    /**
     * 检查是否为魅族设备
     */
    private boolean isMeizuDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("meizu");
    }

    /**
     * 检查是否为三星设备
     */
    private boolean isSamsungDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("samsung");
    }

    /**
     * 设置外部回调
     */
    public void setPushCallback(PushCallback callback) {
        this.externalCallback = callback;
    }

    /**
     * 获取推送token
     */
    public void getToken() {
        if (currentPushManager != null) {
            currentPushManager.getToken();
        } else {
            Log.w(TAG, "No available push manager");
            if (externalCallback != null) {
                // Sent straight to the external callback with PUSH_TYPE_NONE and code -1,
                // bypassing onError here, so no switch is attempted.
                externalCallback.onError("没有可用的推送服务", PushConstants.PUSH_TYPE_NONE, -1);
            }
        }
    }

    /**
     * 订阅主题
     */
    public void subscribeToTopic(String topic) {
        if (currentPushManager != null) {
            currentPushManager.subscribeToTopic(topic);
        }
    }

    /**
     * 取消订阅主题
     */
    public void unsubscribeFromTopic(String topic) {
        if (currentPushManager != null) {
            currentPushManager.unsubscribeFromTopic(topic);
        }
    }

    /**
     * 获取支持的推送类型列表
     */
    public List<Integer> getSupportedPushTypes() {
        // One entry per kept manager in priority order; empty before initialize.
        List<Integer> types = new ArrayList<>();
        for (BasePushManager manager : pushManagers) {
            types.add(manager.getPushType());
        }
        return types;
    }

    /**
     * 获取当前使用的推送类型
     */
    public int getCurrentPushType() {
        // Reads the value last persisted by saveTokenToLocal or BasePushManager.saveToken, so it
        // reflects the service that last delivered a token rather than currentPushManager.
        return PushTokenSharedPreferences.getInstance(mContext).getInt("push_type");
    }

    /**
     * 获取当前token
     */
    public String getCurrentToken() {
        // Also read from preferences, not asked of the current manager.
        return PushTokenSharedPreferences.getInstance(mContext).getValidPushToken();
    }

    /**
     * 获取当前推送服务名称
     */
    public String getCurrentPushManagerName() {
        if (currentPushManager != null) {
            return PushConstants.getPushTypeName(currentPushManager.getPushType());
        }
        return "未知";
    }

    /**
     * 禁用推送
     */
    public void disablePush() {
        if (currentPushManager != null) {
            currentPushManager.disablePush();
        }
    }

    /**
     * 启用推送
     */
    public void enablePush() {
        if (currentPushManager != null) {
            currentPushManager.enablePush();
        }
    }

    /**
     * 暂停推送
     */
    public void pausePush() {
        if (currentPushManager != null) {
            currentPushManager.pausePush();
        }
    }

    /**
     * 恢复推送
     */
    public void resumePush() {
        if (currentPushManager != null) {
            currentPushManager.resumePush();
        }
    }

    /**
     * 上传token到服务器
     */
    private void uploadTokenToServer(String token, int pushType) {
        Log.i(TAG, "Uploading token to server, type: " + pushType);
    }

    /**
     * 获取设备信息
     */
    private String getDeviceInfo() {
        // Builds a JSON string of manufacturer, brand, model and OS versions, falling back to "{}"
        // if fastjson throws.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("android_version", Build.VERSION.RELEASE);
            deviceInfo.put("sdk_version", Build.VERSION.SDK_INT);
            return deviceInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    // 实现 PushCallback 接口
    @Override
    public void onTokenReceived(String token, int pushType) {
        // The token is persisted first, so getCurrentToken and getCurrentPushType already return
        // it when the external callback runs.
        Log.i(TAG, "Token received, type: " + pushType);
        
        // 保存到本地
        saveTokenToLocal(token, pushType);
        
        // 上传到服务器
        uploadTokenToServer(token, pushType);
        
        if (externalCallback != null) {
            externalCallback.onTokenReceived(token, pushType);
        }
    }

    @Override
    public void onMessageReceived(PushMessage message) {
        // Each received message shows a local notification and posts a PushMessageEvent before the
        // external callback is told.
        Log.i(TAG, "Message received, type: " + message.getPushType() + 
              ", title: " + message.getTitle() + ", content: " + message.getContent());
        
        // 处理消息
        handlePushMessage(message);
        
        if (externalCallback != null) {
            externalCallback.onMessageReceived(message);
        }
    }

    @Override
    public void onNotificationClicked(PushMessage message) {
        // Clicks are only logged and forwarded; nothing is handled here.
        Log.i(TAG, "Notification clicked, type: " + message.getPushType());
        
        if (externalCallback != null) {
            externalCallback.onNotificationClicked(message);
        }
    }

    @Override
    public void onError(String error, int pushType, int errorCode) {
        // Only an error whose type matches the current service triggers a switch; errors from
        // other listed managers are just forwarded.
        Log.e(TAG, "Push error, type: " + pushType + ", error: " + error + ", code: " + errorCode);
        
        // 如果当前推送服务出错，尝试切换到下一个优先级的服务
        if (currentPushManager != null && currentPushManager.getPushType() == pushType) {
            switchToNextPushManager();
        }
        
        if (externalCallback != null) {
            externalCallback.onError(error, pushType, errorCode);
        }
    }

    /**
     * 切换到下一个优先级的推送服务
     */
    private void switchToNextPushManager() {
        // With zero or one manager there is nothing to switch to.
        if (pushManagers.size() <= 1) {
            return;
        }
        
        int currentIndex = pushManagers.indexOf(currentPushManager);
        // Wraps round the list: with three managers and the current one at index 2, next is 0. If
        // current is not found, indexOf gives -1 and next is 0.
        int nextIndex = (currentIndex + 1) % pushManagers.size();
        
        BasePushManager nextManager = pushManagers.get(nextIndex);
        // Switches only when the next manager supports the device and reports itself initialized;
        // otherwise current stays as it was. After a switch a new token is requested, which comes
        // back through onTokenReceived.
        if (nextManager != null && nextManager.isSupport() && nextManager.isInitialized()) {
            currentPushManager = nextManager;
            Log.i(TAG, "Switched to push manager: " + nextManager.getClass().getSimpleName());
            
            // 重新获取token
            currentPushManager.getToken();
        }
    }

    /**
     * 保存token到本地
     */
    private void saveTokenToLocal(String token, int pushType) {
        // Writes the same two keys as BasePushManager.saveToken, "push_type" included.
        PushTokenSharedPreferences prefs = PushTokenSharedPreferences.getInstance(mContext);
        prefs.savePushToken(token);
        prefs.saveInt("push_type", pushType);
    }

    /**
     * 处理推送消息
     */
    private void handlePushMessage(PushMessage message) {
        // 创建本地通知
        createNotification(message);
        
        // 发送事件总线通知
        EventBus.getDefault().post(new PushMessageEvent(message));
    }

    /**
     * 创建本地通知
     */
    private void createNotification(PushMessage message) {
        // One channel per push type, e.g. type 2 gives "push_channel_2"; on Android 8.0 and later
        // the channel must exist before the notification is posted.
        String channelId = "push_channel_" + message.getPushType();
        createNotificationChannel(channelId, PushConstants.getPushTypeName(message.getPushType()) + "消息", "推送消息通知");
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setWhen(System.currentTimeMillis());
        
        // 设置点击意图
        Intent intent = new Intent(mContext, MainActivity.class);
        // The message travels as JSON under "push_message" for MainActivity to read.
        intent.putExtra("push_message", message.toJson());
        // NEW_TASK is required because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // The request code is the millisecond clock cast to int, so successive notifications
        // usually get distinct PendingIntents, and FLAG_UPDATE_CURRENT does not overwrite an
        // earlier notification's extras. FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 
                (int) System.currentTimeMillis(), 
                intent, 
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        
        // 显示通知
        NotificationManager notificationManager = (NotificationManager) 
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same clock-derived id makes each message a new notification rather than replacing
        // the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel(String channelId, String channelName, String description) {
        // Channels exist only from Android 8.0; below that nothing is created and the builder's
        // channel id is ignored. Creating an existing channel id again only updates its name and
        // description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, 
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            
            NotificationManager notificationManager = (NotificationManager) 
                    mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
