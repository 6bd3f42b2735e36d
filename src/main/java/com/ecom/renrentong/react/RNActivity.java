/*
 * Hosts a React Native screen reached through the "/main/RNActivity" route, locked to portrait
 * under a light status bar. onCreate reads the component name ("path") and launch parameters from
 * the intent and merges the stored "sso_set_cookie" value into the parameters. It then starts the
 * application's shared ReactInstanceManager in a new ReactRootView and lays an eye-care overlay on
 * top. Lifecycle and back events are forwarded to that manager. When path is "LoginPage", results
 * go out in a "result" extra: a back press reports false, and returning to the screen reports
 * whether a "userId" is stored, closing the screen if one is.
 */
package com.ecom.renrentong.react;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.ouicore.utils.ActivityManager;
import com.ecom.renrentong.ouicore.utils.EyeCareColorUtil;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/RNActivity")
public class RNActivity extends ReactActivity implements DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private String path;
    private String params;
    /**
     * Set by the first onPause and never cleared, so every later onResume repeats the login check.
     */
    private boolean isPause = false;
    /**
     * Full-window overlay whose background colour applies the eye-care filter; openEye and
     * closeEye do nothing until initEye creates it.
     */
    private FrameLayout eyeCareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // 强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e("*RNActivity*", "err:" + e.getMessage());
        }
        ActivityManager.push(this);
        setLightStatus();
        params = getIntent().getStringExtra("params");// 入口参数
        path = getIntent().getStringExtra("path");// rn工程组件名
        // 注入Token等身份信息到params中
        params = injectTokenToParams(params);
        // Runs before initEye because setContentView replaces the content views, so the overlay
        // must be added afterwards to survive and sit above the React root.
        startReactApplication(path, params);
        initEye();
    }

    /**
     * 注入Token等身份信息到RN参数中
     *
     * @param originalParams 原始参数字符串
     * @return 注入后的参数字符串
     */
    private String injectTokenToParams(String originalParams) {
        String token = SharedPreferencesUtil.get(this).getString("sso_set_cookie");
        // Without a stored token the parameters pass through unchanged, including null.
        if (TextUtils.isEmpty(token)) {
            return originalParams;
        }

        // Example: null parameters with token t become {"setCookie":"t"}, and JSONObject.quote
        // escapes any quotes inside the token.
        if (TextUtils.isEmpty(originalParams)) {
            // 如果参数为空，直接构建JSON格式参数
            return String.format("{\"setCookie\":%s}", JSONObject.quote(TextUtils.isEmpty(token) ? "" : token));
        }

        // Text not wrapped in braces, for example a=1, becomes {"original":"a=1","token":"t"},
        // under the key token rather than setCookie. Braced text that fails to parse, for example
        // {x}, falls to the catch and becomes {x}&setCookie=t, with the token unquoted.
        try {
            // 尝试解析为JSON对象
            if (originalParams.startsWith("{") && originalParams.endsWith("}")) {
                // A parsed object keeps its keys and gains setCookie; for example, {"a":1} gains
                // "setCookie":"t", and an existing setCookie value is overwritten.
                JSONObject jsonParams = new JSONObject(originalParams);
                jsonParams.put("setCookie", token);
                return jsonParams.toString();
            } else {
                // 非JSON格式参数，包装为JSON格式
                return String.format("{\"original\":%s,\"token\":%s}",
                        JSONObject.quote(originalParams), JSONObject.quote(TextUtils.isEmpty(token) ? "" : token));
            }
        } catch (JSONException e) {
            // 解析失败，以URL参数形式追加
            return String.format("%s&setCookie=%s", originalParams,
                    TextUtils.isEmpty(token) ? "" : token);
        }
    }

    private void initEye() {
        eyeCareView = new FrameLayout(this);
        // The overlay starts transparent unless the stored IS_EYE_CARE_OPEN flag is true; openEye
        // and closeEye are public so the colour can change later while the view stays attached.
        if (SharedPreferencesUtil.get(this).getBoolean("IS_EYE_CARE_OPEN")) {
            openEye();
        } else {
            closeEye();
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |// 允许事件穿透
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |// 不抢占焦点
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不拦截窗口外事件
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Added to the same content area as the React root set in startReactApplication, so it
        // stacks above it while touches still reach the views beneath.
        getWindow().addContentView(eyeCareView, params);
    }

    public void openEye() {
        if (eyeCareView != null) {
            eyeCareView.setBackgroundColor(EyeCareColorUtil.getFilterColor(30));
        }
    }

    public void closeEye() {
        if (eyeCareView != null) {
            eyeCareView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void startReactApplication(String path, String params) {
        mReactRootView = new ReactRootView(this);

        Bundle bundle = new Bundle();
        // These two keys are delivered as initial props to the JS component registered as
        // ReactNativeApp.
        bundle.putString("RN_launch_path", path);
        bundle.putString("RN_launch_params", params);

        // The manager belongs to the application, so this activity neither creates nor tears down
        // the instance; it only reports host lifecycle events to it.
        mReactInstanceManager = ((RRTApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

        mReactRootView.startReactApplication(mReactInstanceManager, "ReactNativeApp", bundle);
        setContentView(mReactRootView);
    }

    /**
     * 设置沉浸式状态栏
     */
    @SuppressLint({"InlinedApi", "PrivateApi"})
    protected void setLightStatus() {
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The light-status-bar flag draws dark icons, and layout-fullscreen lets content
            // extend under the status bar, whose background the window draws because of the flag
            // added above.
            @SuppressLint("WrongConstant") int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so it propagates out of onCreate instead of being
            // ignored.
            throw new RuntimeException(e);
        }
    }

    /**
     * 用于基础登录栈补刀
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * 用于基础登录栈补刀
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        if (isPause) {// 只有从其他页面切走，然后再切回来，才会触发
            // Only the login screen reports a result; a non-empty stored userId counts as logged
            // in.
            if ("LoginPage".equals(path)) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(SharedPreferencesUtil.get(this).getString("userId"))) {// 有用户标识代表登录了
                    intent.putExtra("result", true);
                } else {// 未登录
                    intent.putExtra("result", false);
                }
                // The outcome travels only in the "result" extra.
                setResult(RESULT_OK, intent);
                // When logged in, the result is true and the screen closes; otherwise false is set
                // and the screen stays open.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.get(this).getString("userId"))) {
                    finish();// 登录了就关闭当前RN页面
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            // Releases this activity as the React host, then detaches the React tree from the root
            // view.
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    /**
     * RN回退
     */
    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // The React instance handles back first and calls invokeDefaultOnBackPressed when JS
            // does not consume the event.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
        if ("LoginPage".equals(path)) {// 后退返回未登录结果
            Intent intent = new Intent();
            intent.putExtra("result", false);
            // Set after the back press has been handed off, and can still be replaced by a later
            // resume check or a setResult call.
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called back by the React instance; it goes straight to the activity default so it does
        // not loop through this class's onBackPressed.
        super.onBackPressed();
    }

    /**
     * 用于基础登录栈补刀
     */
    public void setResult(String result) {
        // Stores the result as a String extra, while the boolean overload and the LoginPage paths
        // store a boolean, so the caller must read it with the getter that matches the overload
        // used.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
    }

    /**
     * 用于基础登录栈补刀
     */
    public void setResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
    }
}
