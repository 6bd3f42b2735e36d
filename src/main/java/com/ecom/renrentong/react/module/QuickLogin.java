/*
 * Exposes one-tap phone-number login to React Native as the module QuickLogin. Both entry points,
 * login and oneClickLogin, first run the CtAuth pre-login. When its JSON answer carries result 0,
 * they open the SDK's authorization page, built from getAuthPageConfig and buildAuthViewConfig.
 * login reports outcomes as a "quickLogin" device event, while oneClickLogin hands them to the JS
 * callback. SDK callbacks arrive off the main thread, so each hop goes back through runOnUiThread,
 * which needs a live current Activity. The loading dialog and its timeout handler are the shared
 * state and are touched on the main thread. doAutoLogin posts auth and access codes to the login
 * endpoint under Constant.SSO_API_URL over OkHttp and returns the token and cookie.
 */
package com.ecom.renrentong.react.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.inter.OnViewClickListener;
import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.ouicore.im.IMUtil;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.widget.WebViewActivity;
import com.ecom.renrentong.util.LoadingDialogVertical;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the class with React Native under MODULE_NAME, the same value getName returns, so JS
 * finds it as NativeModules.QuickLogin.
 */
@ReactModule(name = QuickLogin.MODULE_NAME)
public class QuickLogin extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "QuickLogin";
    private final ReactApplicationContext mContext;
    /**
     * Created by login and touched only inside main-thread runnables; it is set back to null once
     * dismissed, so a later dismiss finds nothing to close.
     */
    private LoadingDialogVertical loadingDialog;
    // 使用OkHttp客户端
    private final OkHttpClient okHttpClient;
    // 添加Handler用于主线程操作
    private final Handler mainHandler;

    public QuickLogin(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        // One client serves the module's whole lifetime, so every doAutoLogin request shares its
        // connection pool and dispatcher.
        this.okHttpClient = new OkHttpClient();
        // Bound to the main looper, so the loading timeout posted in login fires on the UI thread,
        // where the dialog may be touched.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * 安全地在主线程执行UI操作
     */
    private void runOnUiThread(Runnable runnable) {
        // Every UI hop in the module passes through here. With no current Activity, or one that is
        // finishing or destroyed, the runnable is discarded without running, so whatever it would
        // have sent or dismissed does not happen.
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        // On the main thread the work runs synchronously, so callers see its effects before this
        // returns; otherwise it is queued on the Activity's UI thread and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }
    }
    
    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the timeout and the pre-login answer call this. Clearing the field after
                // the first dismiss makes the second call a no-op.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    // 注意：方法参数必须是String类型，与JS端传递的参数类型一致
    @ReactMethod
    public void login(String loadMessage) {
        // The Activity is captured once here and reused by the later callbacks, including as the
        // context handed to the authorization page.
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Errors use the same JSON-string shape as SDK results, with result -1, so JS can read
            // every quickLogin event the same way.
            sendEvent("{\"result\": -1, \"message\": \"Activity is not available\"}");
            return;
        }
        
        // A non-empty stored userId counts as an existing session. JS gets isLogin true, and
        // neither the dialog nor the SDK is involved.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(activity).getString("userId"))) {
            // 处理已登录逻辑
            sendEvent("{\"result\": 0, \"isLogin\": true}");
            return;
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new dialog replaces the field on each call. A null or empty loadMessage
                    // leaves the dialog's own default text.
                    loadingDialog = new LoadingDialogVertical(activity);
                    if (!TextUtils.isEmpty(loadMessage)) {
                        loadingDialog.setMessage(loadMessage);
                    }
                    loadingDialog.show();
                    
                    // 设置一个最大超时时间，防止因为网络问题导致loading一直显示（先取消上一次的）
                    mainHandler.removeCallbacksAndMessages(null);
                    // After 10000 ms the dialog is dismissed whether or not pre-login has
                    // answered. If the answer comes first, its own dismiss clears the field and
                    // this later call finds nothing to close.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 10000); // 10秒后自动关闭loading
                    
                    // oneClickLogin uses the same fixed CtSetting values, so pre-login behaves
                    // alike on both paths.
                    CtSetting loginSettings = new CtSetting(5000, 5000, 10000);
                    CtAuth.getInstance().requestPreLogin(loginSettings, result -> {
                        // 运行在子线程中
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog goes away before the result is read, on success
                                    // as well as failure.
                                    dismissLoadingDialog();
                                    
                                    JSONObject jsonObject = new JSONObject(result);
                                    // optInt yields 0 when the field is missing or not a number,
                                    // and 0 is the only code that moves on to the authorization
                                    // page. Any other code is forwarded to JS unchanged as the
                                    // event payload.
                                    int code = jsonObject.optInt("result");
                                    if (code == 0) {
                                        openAuthActivity(activity);
                                    } else {
                                        sendEvent(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed SDK output is replaced by a fixed -1 error rather
                                    // than forwarded.
                                    sendEvent("{\"result\": -1, \"message\": \"JSON parse error\"}");
                                }
                            }
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    // Any exception while creating the dialog or starting pre-login ends here, and
                    // its message becomes the message field of a -1 event.
                    sendEvent("{\"result\": -1, \"message\": \"" + e.getMessage() + "\"}");
                }
            }
        });
    }

    /**
     * Computes the MD5 digest of the app's first signing certificate as lowercase hex. Each of the
     * 16 digest bytes becomes two characters, so the result is 32 characters long.
     */
    public static String getMD5(Context context) {
        try {
            // 包管理操作管理类
            PackageManager pm = context.getPackageManager();
            // 获取本应用的包信息（含签名）
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // 签名信息
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed, so an app signed with several certificates still
            // yields a single digest.
            byte[] bytes = signatures[0].toByteArray();
            // 获取到消息摘要的对象实例
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 计算签名的摘要
            byte[] digest = messageDigest.digest(bytes);
            // 转为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte unsigned and zero-padded; for example, byte 10 gives "0a" and
                // byte -1 gives "ff".
                String hex = String.format("%02x", b);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as an unknown package or digest algorithm, is printed and turns into
        // null, so callers must handle a null result.
        return null;
    }

    @ReactMethod
    public void oneClickLogin(Callback callback) {
        // Unlike login, there is no stored-session check and no loading dialog, and outcomes go to
        // the single JS callback instead of an event.
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.invoke("{\"result\": -1, \"message\": \"Activity is not available\"}");
            return;
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CtSetting loginSettings = new CtSetting(5000, 5000, 10000);
                CtAuth.getInstance().requestPreLogin(loginSettings, result -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("result");
                                // As in login, a result of 0, or a missing result field, opens the
                                // authorization page, this time with the callback carried along.
                                // Other codes are passed back unchanged.
                                if (code == 0) {
                                    openOneKey(activity, callback);
                                } else {
                                    callback.invoke(result);
                                }
                            } catch (JSONException e) {
                                callback.invoke("{\"result\": -1, \"message\": \"JSON parse error\"}");
                                e.printStackTrace();
                            }
                        }
                    });
                });
            }
        });
    }

    /**
     * login calls this after a successful pre-login, and the authorization result reaches JS as a
     * quickLogin event. The parameter shadows the field of the same name, so the SDK receives the
     * Activity passed in, not the React context.
     */
    public void openAuthActivity(Context mContext) {
        if (!(mContext instanceof Activity)) {
            sendEvent("{\"result\": -1, \"message\": \"Context is not Activity\"}");
            return;
        }
        
        Activity activity = (Activity) mContext;
        if (activity.isFinishing() || activity.isDestroyed()) {
            // A closing Activity ends the flow quietly, with no event sent.
            return;
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both configs are rebuilt on each open, so the privacy text reflects the
                    // operator type reported at that moment.
                    AuthPageConfig pageConfig = getAuthPageConfig();
                    AuthViewConfig viewConfig = getAuthViewConfig();
                    CtAuth.getInstance().openAuthActivity(mContext, pageConfig, viewConfig, result -> {
                        // 运行在子线程中
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The SDK's result string is forwarded first and the authorization
                                // page closed afterwards. A failure to close is only printed,
                                // because the event has already gone out.
                                sendEvent(result);
                                // 关闭授权Activity
                                try {
                                    CtAuth.getInstance().finishAuthActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendEvent("{\"result\": -1, \"message\": \"" + e.getMessage() + "\"}");
                }
            }
        });
    }

    /**
     * Wraps the result string under the key data and emits it as the quickLogin device event, so
     * JS receives the raw JSON text and parses it itself.
     */
    private void sendEvent(final String result) {
        // 确保在主线程调用Activity相关操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Activity is looked up again because this may run after the caller's
                    // Activity has gone. No Activity means no event.
                    Activity activity = getCurrentActivity();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    
                    WritableMap map = Arguments.createMap();
                    map.putString("data", result);
                    // The React context comes from the application object, not from this module's
                    // stored context. A failed cast is caught and logged below, and a null context
                    // skips the emit.
                    ReactApplicationContext reactApplicationContext = (ReactApplicationContext) ((RRTApplication) activity.getApplicationContext()).getReactContext();
                    if (reactApplicationContext != null) {
                        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("quickLogin", map);
                    }
                } catch (Exception e) {
                    Log.e("QuickLogin", "发送事件失败", e);
                }
            }
        });
    }

    /**
     * 执行登录请求
     */
    private void doAutoLogin(Context context, Callback callback, JSONObject jsonObject) {
        // Both codes must be present, or the callback gets a -1 error and no request is made.
        if (jsonObject == null || !jsonObject.has("accessCode") || !jsonObject.has("authCode")) {
            callback.invoke("{\"result\": -1, \"message\": \"缺少必要参数\"}");
            return;
        }
        
        try {
            String json;
            try {
                // The request body holds the two codes plus fixed device and grantType values,
                // serialized to JSON text.
                JSONObject login = new JSONObject();
                login.put("authCode", jsonObject.getString("authCode"));
                login.put("accessCode", jsonObject.getString("accessCode"));
                login.put("device", "APP");
                login.put("grantType", "MOBILE_ONE_CLICK");
                json = login.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                callback.invoke("{\"result\": -1, \"message\": \"JSON构建失败\"}");
                return;
            }
            
            // 构造API URL
            String url = Constant.SSO_API_URL + "/api/oauth/oauth2/doLogin";
            
            // 异步发送请求
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("operationID", String.valueOf(System.currentTimeMillis()))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
                    
            // The request also carries the current time in milliseconds as an operationID header.
            // enqueue returns at once and runs the call on OkHttp's background threads, so results
            // arrive only in the callbacks below.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures reach JS only through the callback, never as an event, and
                    // only while an Activity is available.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke("{\"result\": -1, \"message\": \"网络请求失败\"}");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // 提取set-cookie
                        StringBuilder cookie = new StringBuilder();
                        // Each Set-Cookie header that contains token= is kept and followed by a
                        // semicolon; for example, headers "token=a; Path=/" and "lang=zh" yield
                        // "token=a; Path=/;".
                        List<String> cookies = response.headers("Set-Cookie");
                        for (String str : cookies) {
                            if (str.contains("token=")) {
                                cookie.append(str).append(";");
                            }
                        }
                        
                        // 解析响应
                        String responseBody = response.body().string();
                        // The body and code are read on the network thread. A non-JSON body or a
                        // missing code jumps to the outer catch, which reports a parse failure.
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        final int code = jsonObject.getInt("code");
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WritableMap map = Arguments.createMap();
                                    // Only code 200 counts as success: the cookie string is stored
                                    // under sso_set_cookie and returned along with the token from
                                    // data. Any other code returns the server's msg field.
                                    if (code == 200) {
                                        // 登录成功：保存cookie和token
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        data.put("set-cookie", cookie.toString());
                                        SharedPreferencesUtil.get(context).setCache("sso_set_cookie", cookie.toString());
                                        map.putString("set-cookie", cookie.toString());
                                        map.putString("token", data.getString("token"));
                                    } else {
                                        // 登录失败：返回错误信息
                                        map.putString("message", jsonObject.getString("msg"));
                                    }
                                    
                                    // 只在Activity有效时发送事件
                                    Activity activity = getCurrentActivity();
                                    // The authLogin event needs a live Activity to reach the React
                                    // context, but the callback below is invoked whether or not
                                    // the event was emitted.
                                    if (activity != null && !activity.isFinishing()) {
                                        ReactApplicationContext reactApplicationContext = (ReactApplicationContext) ((RRTApplication) activity.getApplicationContext()).getReactContext();
                                        if (reactApplicationContext != null) {
                                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                                    .emit("authLogin", map);
                                        }
                                    }
                                    // The callback receives the WritableMap's string form.
                                    callback.invoke(map.toString());
                                } catch (Exception e) {
                                    // A missing data, token or msg field lands here.
                                    callback.invoke("{\"result\": -1, \"message\": \"处理响应失败\"}");
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.invoke("{\"result\": -1, \"message\": \"响应解析失败\"}");
                            }
                        });
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the response on every path, whether parsing
                        // succeeded or failed.
                        response.close(); // 确保关闭响应
                    }
                }
            });
        } catch (Exception e) {
            // Only failures while building the request reach here. Errors from the call itself are
            // handled in the callbacks above.
            Log.e("ex", "Err:" + e.getMessage());
            callback.invoke("{\"result\": -1, \"message\": \"请求构建失败\"}");
        }
    }

    /**
     * This is oneClickLogin's counterpart to openAuthActivity: same configs and SDK call, but
     * results and errors go to the callback instead of an event. A finishing Activity is reported
     * here rather than ignored.
     */
    public void openOneKey(Context mContext, Callback callback) {
        if (!(mContext instanceof Activity)) {
            callback.invoke("{\"result\": -1, \"message\": \"Context is not Activity\"}");
            return;
        }
        
        Activity activity = (Activity) mContext;
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.invoke("{\"result\": -1, \"message\": \"Activity is finishing\"}");
            return;
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuthPageConfig pageConfig = getAuthPageConfig();
                    AuthViewConfig viewConfig = getAuthViewConfig();
                    CtAuth.getInstance().openAuthActivity(activity, pageConfig, viewConfig, result -> {
                        // 运行在子线程中
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The SDK result string is passed through unchanged, and only then
                                // is the authorization page closed.
                                callback.invoke(result);
                                // 关闭授权Activity
                                try {
                                    CtAuth.getInstance().finishAuthActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.invoke("{\"result\": -1, \"message\": \"" + e.getMessage() + "\"}");
                }
            }
        });
    }

    /**
     * Ties the SDK's three screens to this app's layouts: the authorization page, the privacy
     * confirmation dialog and the agreement web page. Each screen gets its layout and the ids of
     * the views inside it.
     */
    private AuthPageConfig getAuthPageConfig() {
        return new AuthPageConfig.Builder()
                //配置授权页信息
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity)
                .setAuthActivityViewIds(R.id.ct_account_nav_goback, R.id.ct_account_desensphone, R.id.ct_account_brand_view, R.id.ct_account_login_btn, R.id.ct_account_login_loading, R.id.ct_account_login_text, R.id.ct_account_other_login_way, R.id.ct_auth_privacy_checkbox, R.id.ct_auth_privacy_text)
                //配置协议弹窗信息
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog)
                .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy, R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                //配置协议页面信息
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview)
                .build();
    }

    /**
     * Delegates to buildAuthViewConfig, so each call produces a fresh config with new spans.
     */
    private AuthViewConfig getAuthViewConfig() {
        return buildAuthViewConfig();
    }
    
    /**
     * 构建授权页的协议文案与视图配置
     */
    private AuthViewConfig buildAuthViewConfig() {
        // 获取运营商类型
        String operatorType = CtAuth.getInstance().getOperatorType();
        // The %s slot takes the agreement title for the operator type. "CM" and "CU" each select
        // their own title; anything else, including null, selects the third.
        String tips = "我已阅读并同意《用户协议》、《隐私政策》、《隐私政策未成年（含儿童）》和%s，未注册的手机号将自动创建星河学苑账号。";
        String penText;
        if ("CM".equals(operatorType)) {
            penText = "《中国移动认证服务条款》";
        } else if ("CU".equals(operatorType)) {
            penText = "《联通统一认证服务条款》";
        } else {
            penText = "《天翼账号服务与隐私协议》";
        }
        tips = String.format(tips, penText);
        SpannableStringBuilder privacies = new SpannableStringBuilder(tips);
        // Each agreement title gets a colored clickable span that opens WebViewActivity, passing
        // the page address and title as extras. The first three titles always appear in the text.
        IMUtil.buildClickAndColorSpannable(privacies, "《用户协议》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        try {
                            // With no current Activity, building the Intent or calling
                            // startActivity throws, and the empty catch turns the tap into a
                            // no-op.
                            Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                            intent.putExtra("loadUrl", "https://app.portal.example/protocol/userprotocol.html");
                            intent.putExtra("title", "用户协议");
                            getCurrentActivity().startActivity(intent);
                        } catch (Exception exception) {
                        }
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies ClickableSpan's default link styling, and the next line
                        // then drops only the underline.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                });

        // Same pattern for the privacy policy title, which always appears in tips.
        IMUtil.buildClickAndColorSpannable(privacies, "《隐私政策》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://app.portal.example/protocol/private.html");
                    intent.putExtra("title", "隐私政策");
                    getCurrentActivity().startActivity(intent);
                } catch (Exception exception) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });

        // This title repeats the one in tips character for character, full-width parentheses
        // included.
        IMUtil.buildClickAndColorSpannable(privacies, "《隐私政策未成年（含儿童）》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://app.portal.example/protocol/privateyoung.html");
                    intent.putExtra("title", "隐私政策未成年（含儿童）");
                    getCurrentActivity().startActivity(intent);
                } catch (Exception exception) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });

        // Spans are set up for all three operator titles, although the formatted text contains
        // only the one chosen above.
        IMUtil.buildClickAndColorSpannable(privacies, "《天翼账号服务与隐私协议》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                    intent.putExtra("title", "天翼账号服务与隐私协议");
                    getCurrentActivity().startActivity(intent);
                } catch (Exception exception) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });

        // Same pattern for the title chosen when the operator type is "CM".
        IMUtil.buildClickAndColorSpannable(privacies, "《中国移动认证服务条款》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://wap.cmpassport.com/resources/html/contract.html");
                    intent.putExtra("title", "中国移动认证服务条款");
                    getCurrentActivity().startActivity(intent);
                } catch (Exception exception) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });

        // Same pattern for the title chosen when the operator type is "CU".
        IMUtil.buildClickAndColorSpannable(privacies, "《联通统一认证服务条款》", com.ecom.renrentong.ouicore.R.color.private_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(getCurrentActivity(), WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://ms.zzx9.cn/html/oauth/protocol2.html");
                    intent.putExtra("title", "联通统一认证服务条款");
                    getCurrentActivity().startActivity(intent);
                } catch (Exception exception) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });
        
        // Only three things are configured: the privacy text, a white status bar and the back
        // button. The back button closes the authorization page through the SDK.
        return new AuthViewConfig.Builder()
                .setPrivacyTextView(R.id.ct_auth_privacy_text, privacies)
                .setStatusBarView(Color.parseColor("#FFFFFF"), true)
                .setViewClickListener(R.id.ct_account_nav_goback, new OnViewClickListener() {
                    @Override
                    public void onClick(View view, UiHandler uiHandler) {
                        CtAuth.getInstance().finishAuthActivity();
                    }
                })
                .build();
    }



    @Override
    public String getName() {
        // JS looks the module up by this name.
        return MODULE_NAME;
    }
    
    /**
     * 在模块销毁时清理资源
     * 注意：方法名是onCatalystInstanceDestroy，不是onCatalystInstanceDestroyed
     */
    @Override
    public void onCatalystInstanceDestroy() {
        // After the parent cleanup, the dialog is dismissed if an Activity still allows it, and
        // the reference is dropped. With no live Activity the dismiss itself is skipped.
        super.onCatalystInstanceDestroy();
        
        // 清理资源
        dismissLoadingDialog();
        loadingDialog = null;
    }
}
