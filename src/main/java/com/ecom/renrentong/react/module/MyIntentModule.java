/*
 * Exposes native actions to React Native JavaScript under the module name "IntentModule":
 * launching activities, downloading and opening uni-app mini-program packages, file downloads,
 * login and logout, preference access, IM friend checks and uploads, permission checks and
 * scanning. Almost every method works on getCurrentActivity() at call time, so it needs a
 * foreground activity, and several methods cast that activity to RNActivity or MainActivity.
 * Results go back to JS through a Callback or Promise, often from asynchronous listener threads.
 * Login state lives in BaseApp.inst().loginCertificate and in SharedPreferencesUtil caches, which
 * the login, logout, clearStore, token and user-info methods all read or write. Scan results reach
 * JS only if an activity has registered getCaptureActivityLauncher before scan() runs.
 */
package com.ecom.renrentong.react.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.Repository.OpenIMService;
import com.ecom.renrentong.liveplayer.LiveActivity;
import com.ecom.renrentong.liveplayer.PushActivity;
import com.ecom.renrentong.ouicore.R;
import com.ecom.renrentong.ouicore.api.NiService;
import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.entity.LoginCertificate;
import com.ecom.renrentong.ouicore.entity.UsersInfo;
import com.ecom.renrentong.ouicore.im.IMUtil;
import com.ecom.renrentong.ouicore.login.EduOauthV2;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.ecom.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.ecom.renrentong.ouicore.net.bage.Base;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;
import com.ecom.renrentong.ouicore.utils.Common;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.voice.listener.OnDownloadListener;
import com.ecom.renrentong.ouicore.widget.CommonDialog;
import com.ecom.renrentong.ouicore.widget.WaitDialog;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.services.RRTIntentService;
import com.ecom.renrentong.ui.login.LoginActivity;
import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.util.ApiUtil;
import com.ecom.renrentong.ouicore.utils.DocAdapterHandler;
import com.ecom.renrentong.util.FileDownloadUtil;
import com.ecom.renrentong.video.TCVideoPickerActivity;
import com.ecom.renrentong.video.TCVideoRecordActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.iflytek.oauth.IRequestListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFileUploadProgressListener;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.PutArgs;
import io.openim.android.sdk.models.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Holds no fields of its own. Each call looks up the current activity again, including inside
 * asynchronous callbacks, so a callback can act on a different activity than the one present when
 * JS made the call.
 */
public class MyIntentModule extends ReactContextBaseJavaModule {


    public MyIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS finds this module by this exact string, so renaming it breaks every JS caller of
        // these methods.
        return "IntentModule";
    }

    @ReactMethod
    public void startActivityFromJS(String name, String path, String params) {
        // name must be a fully qualified class name that Class.forName can resolve, for example
        // "com.ecom.renrentong.ui.main.MainActivity". path and params travel as the string extras
        // "path" and "params". With no current activity nothing happens. Any failure, such as a
        // missing class or an undeclared activity, is rethrown to JS as
        // JSApplicationIllegalArgumentException with the original message.
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Class<?> activityClass = Class.forName(name);
                Intent intent = new Intent(currentActivity, activityClass);
                intent.putExtra("path", path);
                intent.putExtra("params", params);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "run activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void startLiveActivity() {
        getCurrentActivity().startActivity(new Intent(getCurrentActivity(), LiveActivity.class));
    }

    @ReactMethod
    public void startUniAppFromJS(String path) {
        // All four start variants delegate to downloadUniApp. They differ only in whether an entry
        // path (args, otherwise "") is passed and whether a callback reports true or false.
        downloadUniApp(path, "", null);
    }

    @ReactMethod
    public void startUniAppFromJSWithLoading(String path, Callback callback) {
        downloadUniApp(path, "", callback);
    }

    @ReactMethod
    public void startUniAppWithPathFromJS(String path, String args) {
        downloadUniApp(path, args, null);
    }

    @ReactMethod
    public void startUniAppWithPathFromJSWithLoading(String path, String args, Callback callback) {
        downloadUniApp(path, args, callback);
    }

    @ReactMethod
    public void openUniApp(String wgtId) {
        // Opens a mini program that has already been released, by id, without downloading. SDK
        // exceptions are only printed, so JS gets no feedback on failure.
        try {
            DCUniMPSDK.getInstance().openUniMP(getCurrentActivity(), wgtId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadUniApp(String path, String args, Callback callback) {
        // Downloads into the activity's external cache directory. Only the two-argument success
        // overload does any work; the one-argument overload and the progress callback are left
        // empty.
        FileDownloadUtil.instance(getCurrentActivity()).download(path, getCurrentActivity().getExternalCacheDir().getPath(), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloadSuccess(File file, boolean isNew) {
                UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                // The resource id comes from the download URL. The app id is the text before its
                // last underscore: for example "app1_3" gives "app1". A resource id with no
                // underscore makes lastIndexOf return -1, and substring then throws.
                final String resId = FileDownloadUtil.getUNIAppId(path);
                final String appId = resId.substring(0, resId.lastIndexOf("_"));
                // The downloaded file is renamed to the resource id in the same folder, and the
                // release configuration points at that renamed path.
                final File resFile = new File(file.getParent() + File.separator + resId);
                file.renameTo(resFile);

                configuration.wgtPath = resFile.getPath();
                // The app's folder under the SDK base path is built by plain string concatenation.
                // Its existence is taken to mean the package is already released.
                File appFile = new File(DCUniMPSDK.getInstance().getAppBasePath(getCurrentActivity()) + appId);

                // Releases again only for a freshly downloaded package or a missing run folder.
                // Otherwise the already released app is opened directly, which saves unpacking it
                // on every launch.
                if (isNew || !appFile.exists()) {
                    // 新包或本地尚未释放时才释放到运行目录
                    DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, configuration, new IUniMPReleaseCallBack() {
                        @Override
                        public void onCallBack(int code, Object pArgs) {
                            //释放
                            if (code == 1) {
                                // A release code of 1 counts as success. Opening is posted to the
                                // UI thread because the release callback is not guaranteed to run
                                // on it.
                                getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        openUniMP(resFile, appId, args, callback);
                                    }
                                });
                            } else {
                                // On release failure the renamed package is deleted so a bad file
                                // does not stay in the cache. A toast appears only when the SDK
                                // passes a String as its argument, and the callback always gets
                                // false.
                                if (resFile.exists()) {
                                    resFile.delete();
                                }
                                if (pArgs instanceof String) {
                                    getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getCurrentActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                if (callback != null) {
                                    callback.invoke(false);
                                }
                            }
                        }
                    });
                } else {
                    // Already released and not new: opening skips the release step but is still
                    // posted to the UI thread.
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openUniMP(resFile, appId, args, callback);
                        }
                    });
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A download failure reports false to JS with no toast and nothing logged.
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onDownloading(int progress) {
            }
        });

    }

    /**
     * args becomes the entry page path, which is "" for the variants without a path. userId is
     * read from the cache that getUserInfo(String) fills at login. The callback gets true once
     * openUniMP returns without throwing. On an exception the package file is removed and the
     * callback gets false, so it is invoked exactly once either way.
     */
    private void openUniMP(File resFile, String appId, String args, Callback callback) {
        try {
            UniMPOpenConfiguration openConfiguration = new UniMPOpenConfiguration();
            openConfiguration.path = args;
            openConfiguration.extraData.put("darkmode", "auto");
            openConfiguration.extraData.put("userId", SharedPreferencesUtil.get(getCurrentActivity()).getString("userId"));
            DCUniMPSDK.getInstance().openUniMP(getCurrentActivity(), appId, openConfiguration);
            if (callback != null) {
                callback.invoke(true);
            }
        } catch (
                Exception e) {
            // 打开失败时删除下载的资源包
            if (resFile.exists()) {
                resFile.delete();
            }
            if (callback != null) {
                callback.invoke(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * Resolves to the local file path in the external cache on success, or to "" on failure.
     */
    @ReactMethod
    public void downloadFile(String path, Callback callback) {
        download(path, callback);

    }

    /**
     * Saves into the public Downloads folder under fileName, with id handed to newDownload. On
     * success JS gets the saved path. On failure it gets a JSON string such as {"error":"..."}, so
     * JS must check for that shape to tell the two apart.
     */
    @ReactMethod
    public void downloadFileToDownload(String path, String fileName, String id, Callback callback) {
        downloadToDownload(path, fileName, id, callback);
    }

    private void download(String path, Callback callback) {
        FileDownloadUtil.instance(getCurrentActivity()).download(path, getCurrentActivity().getExternalCacheDir().getPath(), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloadSuccess(File file, boolean isNew) {
                if (callback != null) {
                    callback.invoke(file.getPath());
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.e("Download", e.toString());
                if (callback != null) {
                    callback.invoke("");
                }
            }

            @Override
            public void onDownloading(int progress) {

            }
        });

    }

    private void downloadToDownload(String path, String fileName, String id, Callback callback) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        FileDownloadUtil.instance(getCurrentActivity()).newDownload(path, folder.getAbsolutePath(), fileName, id, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloadSuccess(File file, boolean isNew) {
                if (callback != null) {
                    callback.invoke(file.getPath());
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.e("Download", String.valueOf(e.getMessage()));
                if (callback != null) {
                    // JSONObject.quote escapes quotes and backslashes in the message so the error
                    // string stays valid JSON.
                    callback.invoke("{\"error\":" + JSONObject.quote(e.getMessage()) + "}");
                }
            }

            @Override
            public void onDownloading(int progress) {

            }
        });
    }

    /**
     * account is used as a mobile number in the user lookup. The chain is getUserInfo(String),
     * then loginIM, then caching the certificate and finishing the activity. JS gets no direct
     * result, and a failure along the way is only printed.
     */
    @ReactMethod
    public void login(String account) {
        getUserInfo(account);
    }

    private void getUserInfo(String phone) {
        //  用户信息
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "edu/app/api/v1/openapi/getUserByUniqueInfo?key=mobile&value=" + phone
                )
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getCurrentActivity()) {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            Base<UsersInfo> base = GsonHel.dataObject(response.string(), UsersInfo.class);
                            // Continues only when the lookup succeeded (errCode 0) and no
                            // LoginCertificate is cached yet. If someone is already logged in, the
                            // call does nothing.
                            if (base.errCode == 0 && LoginCertificate.getCache(getCurrentActivity()) == null) {
                                try {
                                    // loginIM runs asynchronously. The userId and loginName cached
                                    // here are later read by openUniMP and other screens.
                                    loginIM(base.data);
                                    //存储ID 手机号
                                    SharedPreferencesUtil.get(getCurrentActivity()).setCache("userId", base.data.getId());
                                    SharedPreferencesUtil.get(getCurrentActivity()).setCache("loginName", base.data.getLoginName());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    private void loginIM(UsersInfo userInfo) {
        try {
            // A null, empty or blank gender code is sent as 0. Otherwise the raw code is parsed,
            // so "2" gives 2. A non-numeric code throws NumberFormatException, which the outer
            // catch swallows, and then no login request is sent. phoneNumber is always empty and
            // platform is fixed.
            Parameter add = new Parameter().add("phoneNumber", "").add("nickName", userInfo.getNickName())
                    .add("userId", userInfo.getId())
                    .add("faceUrl", userInfo.getUserPhoto()).add("account", userInfo.getLoginName())
                    .add("platform", 2)
                    .add("gender", Integer.parseInt(userInfo.getGenderCode() == null || TextUtils.isEmpty(userInfo.getGenderCode().trim()) ? "0" : userInfo.getGenderCode()));
            // Posts the JSON body to the auth service's edu/login path with an empty token.
            // OpenIMService.turn maps the response into a LoginCertificate before the observer
            // sees it.
            N.API(NiService.class).CommNI(Constant.getAppAuthUrl() + "edu/login",
                            "", add.buildJsonBody())
                    .compose(N.IOMain())
                    .map(OpenIMService.turn(LoginCertificate.class))
                    .subscribe(new NetObserver<LoginCertificate>(getCurrentActivity()) {

                        @Override
                        public void onSuccess(LoginCertificate loginCertificate) {
                            // The face URL and nickname come from the earlier user lookup, not
                            // from the auth response. The certificate is cached and then made
                            // global, and push is registered with the stored clientId and the IM
                            // userID. Only after that is the current activity cast to RNActivity
                            // to set the result and finish. If the activity is some other type,
                            // the cast fails after login state has already been saved, and the
                            // activity stays open.
                            try {
                                Activity activity = getCurrentActivity();
                                loginCertificate.faceURL = userInfo.getUserPhoto();
                                loginCertificate.nickname = userInfo.getNickName();
                                loginCertificate.cache(activity);
                                BaseApp.inst().loginCertificate = loginCertificate;
                                SharedPreferencesUtil.get(activity).setCache("account", userInfo.getLoginName());
                                RRTIntentService.registerPush(activity, SharedPreferencesUtil.get(activity).getString("clientId"), loginCertificate.userID);

                                ((RNActivity) activity).setResult(true);
                                activity.finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        protected void onFailure(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void gotoLoginActivity( Callback callback) {
        // The activity is captured before the asynchronous logout, so IMUtil.logout gets the
        // activity that was current at call time. It must be an AppCompatActivity for the cast to
        // succeed.
        Activity activity = getCurrentActivity();

        EduOauthV2.getInstance().logout(new IRequestListener() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.invoke(true);
                }
                // Tells JS first, then lets IMUtil end the IM session and route to LoginActivity.
                // On a logout error neither happens and the callback is never invoked.
                IMUtil.logout((AppCompatActivity) activity, LoginActivity.class);

            }

            @Override
            public void onError(String message) {
            }
        });

    }

    @ReactMethod
    public void clearStore(Callback callback) {
        Activity activity = getCurrentActivity();

        // Unlike logout and gotoLoginActivity, this only wipes local state and does not call
        // IMUtil.logout or navigate anywhere. JS gets true on success and false on error.
        EduOauthV2.getInstance().logout(new IRequestListener() {
            @Override
            public void onResponse(String response) {
                LoginCertificate.clear();
                BaseApp.inst().loginCertificate = null;
                SharedPreferencesUtil.clear(getCurrentActivity());
                // Writes userId as null again right after clearing all preferences, so later reads
                // such as openUniMP's extraData see no user.
                SharedPreferencesUtil.get(getCurrentActivity()).setCache("userId", null);
                if (callback != null) {
                    callback.invoke(true);
                }

            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.invoke(false);
                }
            }
        });
    }

    @ReactMethod
    public void logout(Callback callback) {
        Activity activity = getCurrentActivity();
        // Cancelling only closes the dialog and never invokes the callback. Confirming shows a
        // wait dialog for the duration of the logout request.
        CommonDialog dialog = new CommonDialog(activity).atShow();
        dialog.getMainView().tips.setText(R.string.quit_tips);
        dialog.getMainView().cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getMainView().confirm.setOnClickListener(v -> {
            dialog.dismiss();

            WaitDialog waitDialog = new WaitDialog(activity);
            waitDialog.show();
            EduOauthV2.getInstance().logout(new IRequestListener() {
                @Override
                public void onResponse(String response) {
                    waitDialog.dismiss();
                    if (callback != null) {
                        callback.invoke(true);
                    }
                    // Routes to MainActivity, whereas gotoLoginActivity routes to LoginActivity.
                    // On error only the wait dialog is dismissed and JS is not told.
                    IMUtil.logout((AppCompatActivity) activity, MainActivity.class);

                }

                @Override
                public void onError(String message) {
                    waitDialog.dismiss();
                }
            });
        });
    }

 /*SharedPreferencesUtil 相关方法*/
    @ReactMethod
    void getSharedPreferencesStringValue(String key, Callback callback) {
        // These getters invoke the callback directly, so JS must always supply one. Values for
        // missing keys are whatever SharedPreferencesUtil returns by default.
        String value = SharedPreferencesUtil.get(getCurrentActivity()).getString(key);
        callback.invoke(value);
    }

    @ReactMethod
    void getSharedPreferencesBoolValue(String key, Callback callback) {
        boolean value = SharedPreferencesUtil.get(getCurrentActivity()).getBoolean(key);
        callback.invoke(value);
    }

    @ReactMethod
    void getSharedPreferencesIntegerValue(String key, Callback callback) {
        int value = SharedPreferencesUtil.get(getCurrentActivity()).getInteger(key);
        callback.invoke(value);
    }

    @ReactMethod
    void setSharedPreferencesStringValue(String key, String value) {
        // Only string and boolean setters exist. Integers read by getSharedPreferencesIntegerValue
        // must be written elsewhere.
        SharedPreferencesUtil.get(getCurrentActivity()).setCache(key, value);
    }

    @ReactMethod
    void setSharedPreferencesBoolValue(String key, boolean value) {
        SharedPreferencesUtil.get(getCurrentActivity()).setCache(key, value);
    }

    @ReactMethod
    public void passDictionaryBackToRN(Callback callback) {
        // Always returns an empty map.
        WritableMap map = Arguments.createMap();
        callback.invoke(map);
    }


    private void checkFriend(String toUId) {
        List<String> userID = new ArrayList<>();
        userID.add(toUId);
        OpenIMClient.getInstance().friendshipManager.checkFriend(new OnBase<List<FriendshipInfo>>() {
            @Override
            public void onError(int code, String error) {
                Toast.makeText(getCurrentActivity(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<FriendshipInfo> data) {
                // Only the first result counts. A result of 1 opens the chat directly, and any
                // other value sends a friend request first. A null or empty list does nothing at
                // all.
                if (data != null && data.size() > 0) {
                    if (data.get(0).getResult() != 1) {
                        addFriend(toUId);
                    } else {
                        startChatActivity(toUId);
                    }
                }
            }
        }, userID);
    }

    private void startChatActivity(String toUId) {
        // Opens the chat screen through ARouter, flagged as coming from the online entry and
        // titled with a fixed name.
        ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", toUId)
                .withBoolean("from_online", true)
                .withString("name", "在线客服")
                .navigation();
    }

    private void addFriend(String toUId) {
        // Sends the friend request with an empty request message.
        OpenIMClient.getInstance().friendshipManager.addFriend(
                new OnBase<String>() {
                    @Override
                    public void onError(int code, String error) {
                        Toast.makeText(getCurrentActivity(), error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // 添加好友后延时进入聊天页
                        Timer timer = new Timer();
                        // The chat opens 1000 ms after the request succeeds, on the Timer's own
                        // thread. Cancelling the timer after the single run lets that thread end.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                startChatActivity(toUId);
                                timer.cancel();
                            }
                        }, 1000);

                    }
                }, toUId, "");
    }


    @ReactMethod
    public void sendMsg(String id) {
        // JS entry point for messaging a user. It checks friendship before opening the chat.
        checkFriend(id);
    }

    @ReactMethod
    public void dialService() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. The user still has to press call.
        intent.setData(Uri.parse("tel:" + "01000000000"));
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setAction(Intent.ACTION_DIAL);
        // The supplied number is appended as is after "tel:".
        intent.setData(Uri.parse("tel:" + phoneNumber));
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void getToken(Promise promise) {
        try {
            // Resolves to the IM token, or to "" when nobody is logged in. The promise is never
            // rejected.
            String s = BaseApp.inst().loginCertificate != null ? BaseApp.inst().loginCertificate.imToken : "";
            promise.resolve(s);
        } catch (IllegalViewOperationException e) {
        }

    }

    @ReactMethod
    void getIMUserId(Promise promise) {
        try {
            // Resolves to "" both when there is no certificate and when its userID is null.
            String userID = BaseApp.inst().loginCertificate != null ? BaseApp.inst().loginCertificate.userID : null;
            promise.resolve(userID == null ? "" : userID);
        } catch (IllegalViewOperationException e) {
        }

    }

    /*获取本地保存的TGT*/
    @ReactMethod
    void getLocalTGT(Promise promise) {
        // Runs an automatic login first. A response code of "1" resolves the stored TGT for the
        // current login name. Any other code shows the server message and resolves "". A transport
        // error rejects with the error text. A response that fails JSON parsing is rethrown from
        // the listener, and the promise is left unsettled.
        EduOauthV2.getInstance().autoLogin(new IRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        promise.resolve(EduOauthV2.getInstance().getLocalTGT(EduOauthV2.getInstance().getLoginName()));
                    } else {
                        Toast.makeText(getCurrentActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promise.resolve("");
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(String error) {
                promise.reject(error);
            }
        });
    }

    @ReactMethod
    public void getUserInfo(Callback callback) {
        // With no logged-in user the callback is never invoked.
        if (BaseApp.inst().loginCertificate == null) return;
        List userIds = new ArrayList<>();
        userIds.add(BaseApp.inst().loginCertificate.userID);
        Parameter userIDs = new Parameter().add("userIDs", userIds);
        // Requests info for the single current IM user, authenticated with the IM token, and maps
        // the response into a generic HashMap.
        N.API(NiService.class).CommNI(Constant.getImApiUrl() + "/user/get_users_info", BaseApp.inst().loginCertificate.imToken, userIDs.buildJsonBody())
                .map(OpenIMService.turn(HashMap.class))
                .compose(N.IOMain()).subscribe(new NetObserver<HashMap>(getCurrentActivity()) {
                    @Override
                    public void onSuccess(HashMap o) {
                        try {
                            // An absent or empty usersInfo list returns without invoking the
                            // callback.
                            ArrayList<Object> usersInfo = (ArrayList<Object>) o.get("usersInfo");
                            if (usersInfo == null || usersInfo.isEmpty()) return;
                            // The entry arrives as a generic map. Re-serializing it to JSON and
                            // parsing it back turns it into a typed UserInfo.
                            UserInfo userInfo = GsonHel.getGson().fromJson(GsonHel.getGson().toJson(usersInfo.get(0)), UserInfo.class);
                            updateConfig(userInfo);
                            // The cached certificate is updated first, and then JS receives
                            // globalRecvMsgOpt.
                            callback.invoke(userInfo.getGlobalRecvMsgOpt());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    private void updateConfig(UserInfo userInfo) {
        LoginCertificate loginCertificate = BaseApp.inst().loginCertificate;
        // Applies only to the user currently logged in. If the certificate was cleared while the
        // request was in flight, the resulting exception is caught in getUserInfo's handler and
        // the callback is skipped.
        if (!userInfo.getUserID().equals(loginCertificate.userID)) return;
        loginCertificate.nickname = userInfo.getNickname();
        loginCertificate.globalRecvMsgOpt = userInfo.getGlobalRecvMsgOpt();
        // Saves the updated certificate through the application context, so it does not depend on
        // a live activity.
        BaseApp.inst().loginCertificate.cache(BaseApp.inst());
    }

    //globalRecvMsgOpt 全局免打扰 2，0是打开
    @ReactMethod
    public void setGlobalRecvMessageOpt(boolean on) {
        // Both outcomes are ignored, so JS cannot learn whether the change took effect.
        OpenIMClient.getInstance().conversationManager.setGlobalRecvMessageOpt(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {


            }

            @Override
            public void onSuccess(String data) {


            }
        }, on ? 2L : 0L);
    }

    //上传资源文件
    @ReactMethod
    public void uploadFile(String filePath, Promise promise) {
        // Uploads the file at filePath through OpenIM and resolves the "url" field of the JSON
        // reply. An error rejects with its text. If the reply cannot be parsed, the promise never
        // settles. Progress is ignored.
        PutArgs args = new PutArgs(filePath);
        OpenIMClient.getInstance().uploadFile(new OnFileUploadProgressListener() {
            @Override
            public void onError(int code, String error) {
                promise.reject(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    Map map = GsonHel.fromJson(data, Map.class);
                    promise.resolve(map.get("url"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgress(long size) {

            }
        }, null, args);
    }

    @ReactMethod
    public void setEyeCareMode(boolean mode) {
        // The flag is saved before the cast, so it persists even when the current activity is not
        // an RNActivity and the cast throws.
        SharedPreferencesUtil.get(getCurrentActivity()).setCache("IS_EYE_CARE_OPEN", mode);
        if (mode) {
            ((RNActivity) getCurrentActivity()).openEye();
        } else {
            ((RNActivity) getCurrentActivity()).closeEye();
        }
    }

    @ReactMethod
    public void getVersionCode(Callback callback) {

        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            // Despite the method name, JS receives versionName, not versionCode. On an exception
            // the callback is never invoked.
            packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            if (packageInfo != null) {
                callback.invoke(packageInfo.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void installApk(String apkPath) {

        try {
            // Runs chmod 755 in a child process and waits for it before starting the installer, so
            // the package installer can read the file.
            String[] cmd = {"chmod", "755", apkPath};
            Runtime.getRuntime().exec(cmd).waitFor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                Uri apkUri = FileProvider.getUriForFile(getCurrentActivity(), "com.ecom.renrentong.fileProvider", new File(apkPath));
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(install);
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(install);
            }
        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void OpenAppSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system settings page with this app's details.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
        getCurrentActivity().startActivity(intent);

    }

    @ReactMethod
    public void startMainPage(int idx) {
        // The cast happens before the null check. A null activity skips handleJump, but any
        // activity that is not a MainActivity throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getCurrentActivity();
        if (mainActivity != null) {
            mainActivity.handleJump(idx);
        }
    }

    @ReactMethod
    public void startPushActivity(String url) {
        Intent intent = new Intent();
        // The target page reads the URL from the "url" extra.
        intent.putExtra("url", url);
        intent.setClass(getCurrentActivity(), PushActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    //--- 跳转到录像页面
    @ReactMethod
    public void startVideoRecordActivity() {
        Intent cameraIntent = new Intent();
        cameraIntent.setClass(getCurrentActivity(), TCVideoRecordActivity.class);
        getCurrentActivity().startActivity(cameraIntent);
    }

    //--- 跳转到选择视频
    @ReactMethod
    public void startVideoPickerActivity() {
        Intent albumIntent = new Intent();
        albumIntent.setClass(getCurrentActivity(), TCVideoPickerActivity.class);
        getCurrentActivity().startActivity(albumIntent);
    }

    //--- 跳转到登录页
    @ReactMethod
    public void startAccountLoginActivity() {
        Activity activity = getCurrentActivity();
        // The result arrives in the current activity's onActivityResult under request code 10011.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 10011);
    }

    @ReactMethod
    public void hasStoragePermissions(Callback callback) {
        Activity activity = getCurrentActivity();
        // Only checks the storage permission group and never prompts the user.
        boolean hasPermissions = AndPermission.hasPermissions(activity, Permission.Group.STORAGE);
        callback.invoke(hasPermissions);
    }

    @ReactMethod
    public void hasPermissions(String permission, Callback success) {
        Activity activity = getCurrentActivity();
        // Common.permission receives a fixed rationale label whatever permission is passed. The
        // callback runs only inside the lambda given to it, where the permission is checked again.
        Common.permission(activity, () -> {
            boolean hasPermissions = AndPermission.hasPermissions(getCurrentActivity(), permission);
            success.invoke(hasPermissions);
        }, "麦克风权限", permission);
    }

    @ReactMethod
    public void upgrade(String path) {
        ApiUtil apiUtil = new ApiUtil();
        // Records an event through ApiUtil, then hands the URL to DocAdapterHandler to download
        // under a fixed file name.
        apiUtil.buryingPoint(getCurrentActivity());
        DocAdapterHandler.getInstance().downLoadFile(getCurrentActivity(), path, "jxzhjy.apk");
    }

    //------------- 扫码相关
    public static ActivityResultLauncher<Intent> getCaptureActivityLauncher(AppCompatActivity activity) {
        // Static, so an activity registers it itself. The ActivityResult API requires registration
        // before the activity reaches STARTED, so this belongs in activity creation. A RESULT_OK
        // result with data is emitted to JS as a "scan" device event carrying {content:
        // codedContent}. A cancelled scan or missing data emits nothing.
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    String content = result.getData().getStringExtra("codedContent");
                    WritableMap params = Arguments.createMap();
                    params.putString("content", content);
                    RRTApplication rrtApplication = (RRTApplication) activity.getApplication();
                    // Uses the React context held by RRTApplication, so the event reaches JS even
                    // though this method has no module instance.
                    rrtApplication.getReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("scan", params);

                }
            }
        });
    }

    @ReactMethod
    public void scan() {
        MainActivity activity = (MainActivity) getCurrentActivity();
        Common.permission(activity, () -> {
            // Requires the current activity to be a MainActivity. Once camera permission is
            // granted, the scanner starts with MainActivity's launcher. The outcome comes back as
            // the "scan" event and is not a return value.
            Common.jumpScan(activity, activity.getResultLauncherIntent());
        }, "相机权限完成扫码功能", Permission.Group.CAMERA);
    }

    @ReactMethod
    public void handleScanAction(String content) {
        MainActivity activity = (MainActivity) getCurrentActivity();
        // Hands scanned text from JS back to Common.handleScanAction with the current
        // MainActivity.
        Common.handleScanAction(activity, content);
    }

    @ReactMethod
    public void back() {
        // Finishes whichever activity is current.
        Activity currentActivity = getCurrentActivity();
        currentActivity.finish();
    }

    @ReactMethod
    void openDirectory(String path, Callback callback) {
        try {
            Activity activity = getCurrentActivity();
            // A non-empty path naming an existing directory opens the picker there. Anything else
            // falls back to the Downloads root. Results go to JS as JSON-formatted strings, not
            // maps.
            if (!path.isEmpty() && new File(path).isDirectory()) {
                if (path.startsWith("/storage/emulated/0")) {
                    // "/storage/emulated/0" is 19 characters long. For example,
                    // "/storage/emulated/0/Download/rrt" becomes "/Download/rrt" and then
                    // "Download/rrt" once the leading slash is stripped. Paths outside that prefix
                    // keep their leading slash.
                    path = path.substring(19).replaceFirst("^/", "");
                }
                path = path.replace("/", "%2f");
                Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + path);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                // The INITIAL_URI extra asks the picker to start in that folder. Pickers that do
                // not support it open at their default location.
                i.putExtra("android.provider.extra.INITIAL_URI", uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
                callback.invoke("{\"success\": true, \"message\":\"正在打开指定文件夹目录！\"}");
            } else {
                // 打开系统默认的download文件目录
                String downloadUri = "content://com.android.externalstorage.documents/document/primary:Download";
                Uri uri = Uri.parse(downloadUri);
                // ACTION_OPEN_DOCUMENT with INITIAL_URI is used only from API 26. Older versions
                // get success false without any intent being started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent downloadIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    downloadIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    downloadIntent.setType("*/*");
                    downloadIntent.putExtra("android.provider.extra.INITIAL_URI", uri);
                    activity.startActivity(downloadIntent);
                    callback.invoke("{\"success\": true, \"message\":\"正在打开系统内下载目录！\"}");
                } else {
                    callback.invoke("{\"success\": false, \"message\":\"不支持打开文件目录！\"}");
                }
            }
        } catch (IllegalViewOperationException e) {
            // Only IllegalViewOperationException is caught here. Other exceptions, such as a
            // failed startActivity, propagate to the bridge and do not reach the callback.
            callback.invoke("{\"success\": false, \"message\":\"打开文件夹异常！" + e.toString() + "\"}");
        }
    }
}
