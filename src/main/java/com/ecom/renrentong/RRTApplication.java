/*
 * Sets up the app's process-wide SDKs, hosts the React Native runtime and forwards push tokens to
 * the JavaScript layer. onCreate runs init only when a stored flag is true. init fills the device
 * ID first, because the install-attribution and crash-report calls read it later. Some SDKs start
 * in every process, others only when the process name equals the package name. Both the push token
 * callback and the React context listener call emitTokenReceived, so the token reaches JavaScript
 * whichever of the two is ready second.
 */
package com.ecom.renrentong;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.im.IMEvent;
import com.ecom.renrentong.ouicore.net.RXRetrofit.HttpConfig;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.L;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.vm.UserLogic;
import com.ecom.renrentong.ouicore.voice.SPlayer;
import com.ecom.renrentong.pushManager.AppPushManager;
import com.ecom.renrentong.pushManager.PushCallback;
import com.ecom.renrentong.pushManager.PushConstants;
import com.ecom.renrentong.pushManager.PushMessage;
import com.ecom.renrentong.react.module.MyReactPackage;
import com.ecom.renrentong.ui.TrackingManager;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.soloader.SoLoader;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.tencent.bugly.crashreport.CrashReport;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.xinstall.XINConfiguration;
import com.xinstall.XInstall;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.openim.android.sdk.listener.OnConnListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RRTApplication extends BaseApp implements ReactApplication, Thread.UncaughtExceptionHandler {
    private static final String TAG = BaseApp.class.getSimpleName();
    /**
     * Credentials passed to CtAuth in init.
     */
    public static final String APPID = "YOUR_CTAUTH_APP_ID", APPSECRET = "YOUR_CTAUTH_APP_SECRET";
    /**
     * Stays empty until init runs, so any reader before then gets an empty string, not the device
     * ID.
     */
    public static String ANDROID_ID = "";//获取androidId
    private ReactNativeHost mReactNativeHost;
    /**
     * Created as the last step of init; getTracker returns null before that.
     */
    private TrackingManager trackingManager;

    @Override
    public void onCreate() {
        L.d("App", "-----onCreate");
        super.onCreate();
        // When the flag is false nothing below runs here. init is public and can be called later;
        // until then getReactNativeHost returns null.
        if (SharedPreferencesUtil.get(this).getBoolean("IS_FIRST_LAUNCH_2")) {
            init();
        }
    }

    public void init() {
        SoLoader.init(this, false);
        // Must run before XInstall and CrashReport below, which both read this static field.
        ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        MultiDex.install(this);
        // Registered early so crashes during the remaining SDK setup also go to uncaughtException
        // and trigger the restart.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Null when the process lookup fails. The main-process-only block below is then skipped,
        // but the auth SDK, React host, uni SDK, crash report and tracker are still set up.
        String processName = getProcessName(this);
        CtAuth.getInstance().init(this, APPID, APPSECRET, true);
        initializeReactNative();
        if (processName != null && processName.equals(getPackageName())) {
            initController();
            ARouter.init(this);
            initNet();
            SPlayer.init(this);
            SPlayer.instance().setCacheDirPath(Constant.AUDIO_DIR);
            EmojiManager.install(new GoogleEmojiProvider());
            // The same device ID is passed as both androidId and serial.
            XInstall.init(this, XINConfiguration.Builder().androidId(ANDROID_ID).serial(ANDROID_ID).canClip(true));
        }

        initUniSdk();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setDeviceId(getApplicationContext(), ANDROID_ID);
        trackingManager = new TrackingManager(getApplicationContext());
    }

    public TrackingManager getTracker() {
        return trackingManager;
    }

    /**
     * Finds the running-process entry whose pid matches this process and returns its name. Returns
     * null if the list is unavailable, no entry matches or the lookup throws.
     */
    private String getProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    if (processInfo.processName != null) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void initController() {
        Easy.installVM(UserLogic.class);
    }

    // 集中管理推送初始化
    public void initPush() {
        // The stored userId serves as the login check. If it is empty, no push callback is set and
        // push is not initialized.
        String token = SharedPreferencesUtil.get(this).getString("userId");

        // 初始化推送管理器
        Log.d("RRTApplication", "Token initPush: " + token);
        if (!TextUtils.isEmpty(token)) {
            AppPushManager pushManager = AppPushManager.getInstance(this);

            // 设置推送监听器
            pushManager.setPushCallback(new PushCallback() {
                @Override
                public void onTokenReceived(String token, int pushType) {
                    Log.d("RRTApplication", "Token received: " + token + ", Type: " + PushConstants.getPushTypeName(pushType));
                    // The token argument is not forwarded. emitTokenReceived reads the manager's
                    // current token and type again.
                    emitTokenReceived();
                }

                @Override
                public void onMessageReceived(PushMessage message) {
                    Log.d("RRTApplication", "Message received: " + message.getTitle() + " - " + message.getContent());
                }

                @Override
                public void onNotificationClicked(PushMessage message) {
                    Log.d("RRTApplication", "Notification clicked: " + message.getTitle());
                }

                @Override
                public void onError(String error, int pushType, int code) {
                    Log.e("RRTApplication", "Push error: " + error + ", Type: " + PushConstants.getPushTypeName(pushType) + ", Code: " + code);
                    // 错误处理和报告
                    handlePushError(error, pushType, code);
                }
            });

            // 初始化推送服务
            pushManager.initialize();
        }
    }

    public void emitTokenReceived() {
        AppPushManager pushManager = AppPushManager.getInstance(this);
        String token = pushManager.getCurrentToken();
        String pushType = PushConstants.getPushTypeName(pushManager.getCurrentPushType());
        // No event is sent while the manager holds no token. A later onTokenReceived call retries.
        if (TextUtils.isEmpty(token)) return;
        // 通知 RN 层
        try {
            // With no React context yet, this returns. MyReactInstanceManagerListener calls this
            // method again once the context exists.
            if (getReactContext() == null) return;

            // Fires 4000 ms later on the main thread. getReactContext is called again inside run,
            // so the emitter comes from the context current at that moment.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("RRTApplication", "发送消息！");
                    try {
                        WritableMap params = Arguments.createMap();
                        params.putString("deviceIdentifier", token);
                        params.putString("deviceVendor", pushType);
                        // For example, BRAND "brand", MODEL "M1" and RELEASE "13" give
                        // "brand_M1_13".
                        params.putString("deviceModel", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
                        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = RRTApplication.this.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                        if (emitter != null) {
                            // JavaScript listeners subscribe to the event name "onTokenReceived"
                            // and receive the token, push type name and device model string.
                            emitter.emit("onTokenReceived", params);
                        }
                    } catch (Exception e) {
                        // Errors inside the delayed task are caught here. The outer catch only
                        // covers scheduling.
                        Log.e("emitTokenReceived", "err:" + e.getMessage());
                    }
                }
            }, 4000);
        } catch (Exception e) {
            Log.e("RRTApplication", "err:" + e.getMessage());
        }
    }

    private void handlePushError(String error, int pushType, int code) {
        // 记录到日志
        Log.w("PushError", "Push service error: " + error);
    }

    /**
     * Every request gets an operationID header holding the current time in milliseconds as a
     * decimal string. Two requests built in the same millisecond carry the same value.
     */
    public void initNet() {
        N.init(new HttpConfig()
                .setBaseUrl(Constant.getAppAuthUrl())
                .addInterceptor(chain -> {
                    Request mRequest = chain.request().newBuilder()
                            .addHeader("operationID", System.currentTimeMillis() + "")
                            .build();
                    return chain.proceed(mRequest);
                }));
    }

    private void initIM() {
    }

    private void listenerIMOffline() {
        // Both the kicked-offline and token-expired events go to offline(). The other connection
        // states are ignored.
        IMEvent.getInstance().addConnListener(new OnConnListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFailed(long code, String error) {

            }

            @Override
            public void onKickedOffline() {
                offline();
            }

            @Override
            public void onUserTokenExpired() {
                offline();
            }
        });
    }


    private void offline() {
    }


    /**
     * 初始化 UniSdk
     */
    private void initUniSdk() {
        try {
            // Registered under the name "UniSdkModule". A failure is only logged, and the separate
            // try below still initializes the mini-program SDK.
            WXSDKEngine.registerModule("UniSdkModule", UniSdkModule.class);
        } catch (WXException e) {
            Log.e("initUniSdk", "err:" + e.getMessage());
        }
        try {
            // Adds one custom entry to the capsule's action-sheet menu, with the label and key
            // shown.
            MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
            List<MenuActionSheetItem> items = new ArrayList<>();
            items.add(item);
            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    .setCapsule(true)
                    .setMenuDefFontSize("16px")
                    .setMenuDefFontColor("#000000")
                    .setMenuDefFontWeight("normal")
                    .setMenuActionSheetItems(items)
                    .setEnableBackground(false)
                    .build();
            DCUniMPSDK.getInstance().initialize(this, config);
        } catch (Exception e) {
            Log.e("initUniSdk", "err:" + e.getMessage());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 重启应用
        Intent restartIntent = new Intent(this, SplashActivity.class);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any restart intent left from an earlier crash.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent restartPendingIntent = PendingIntent.getActivity(this, 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An RTC alarm set for the current time fires as soon as possible, after this process has
        // gone.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartPendingIntent);
        // 结束当前进程
        com.ecom.renrentong.ouicore.utils.ActivityManager.finishAllProcess();
    }

    /**
     * ***********************
     * ReactNative
     **********************
     */
    public void initializeReactNative() {
        // Developer support is off, so the JS bundle packaged with the app is loaded rather than
        // one from a dev server. The new architecture and Hermes are disabled, with "index" as the
        // entry module.
        mReactNativeHost = new DefaultReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // Autolinked packages come first. The two packages that are not autolinked are
                // appended.
                List<ReactPackage> packages = new PackageList(this).getPackages();
                // Packages that cannot be autolinked are added manually here
                packages.add(new MyReactPackage());
                packages.add(new WeChatPackage());
                return packages;
            }

            @Override
            protected boolean isNewArchEnabled() {
                return false;
            }

            @Override
            protected Boolean isHermesEnabled() {
                return false;
            }

            @Override
            protected ReactInstanceManager createReactInstanceManager() {
                ReactInstanceManager reactInstanceManager = super.createReactInstanceManager();
                // The listener is attached when the manager is created, so every React context
                // initialization, including reloads, triggers a token emit.
                reactInstanceManager.addReactInstanceEventListener(new MyReactInstanceManagerListener());
                return reactInstanceManager;
            }

            @Override
            protected String getJSMainModuleName() {
                return "index";
            }
        };
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Returns null until a React context has been created.
     */
    public ReactContext getReactContext() {
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Inner non-static class so it can call the enclosing application's emitTokenReceived.
     */
    public class MyReactInstanceManagerListener implements ReactInstanceEventListener {
        @Override
        public void onReactContextInitialized(ReactContext context) {
            // React 上下文初始化完成后的逻辑
            Log.e("MyReactInstanceManagerListener", "React Native 已初始化完成");
            emitTokenReceived();
        }
    }
}
