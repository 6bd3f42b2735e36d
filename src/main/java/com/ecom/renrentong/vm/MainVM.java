/*
 * Checks for app upgrades and tracks the OpenIM total unread count for the main screen. Both
 * static check methods read the installed version name and post it with the platform to the
 * version/check endpoint. Each parses the reply as Base<VersionInfo> and uses isNewer to decide
 * whether the server version is later. The settings path starts the download or opens the store at
 * once. The startup path honours the server's pop-window flag and shows a dialog whose buttons and
 * back key depend on the force-upgrade flag. Of the listener callbacks, only the unread-count
 * change writes state; nickname and visibility are plain LiveData for the view.
 */
package com.ecom.renrentong.vm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.ecom.renrentong.model.VersionInfo;
import com.ecom.renrentong.ouicore.api.NiService;
import com.ecom.renrentong.ouicore.base.BaseViewModel;
import com.ecom.renrentong.ouicore.base.vm.State;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.ecom.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.ecom.renrentong.ouicore.net.bage.Base;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.widget.CommonDialog;
import com.ecom.renrentong.util.ApiUtil;
import com.ecom.renrentong.ouicore.utils.DocAdapterHandler;
import com.ecom.renrentong.util.SystemUtil;
import com.google.gson.Gson;

import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * @desc 类的描述：主界面
 */
public class MainVM extends BaseViewModel<LoginVM.ViewAction>
        implements OnConnListener, OnConversationListener {
    public MutableLiveData<String> nickname = new MutableLiveData<>("");
    public MutableLiveData<Integer> visibility = new MutableLiveData<>(View.INVISIBLE);
    /**
     * Written only by onTotalUnreadMessageCountChanged, so it holds the latest count pushed by the
     * conversation listener and is empty until the first push.
     */
    public State<Integer> totalUnreadMsgCount = new State<>();

    @Override
    protected void viewCreate() {
    }

    @Override
    protected void releaseRes() {
    }

    @Override
    public void onKickedOffline() {
    }

    @Override
    public void onUserTokenExpired() {
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFailed(long errCode, String errMsg) {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onSyncServerStart() {
    }

    @Override
    public void onSyncServerFinish() {

    }

    @Override
    public void onSyncServerFailed() {
    }

    @Override
    public void onNewConversation(List<ConversationInfo> list) {

    }

    @Override
    public void onConversationChanged(List<ConversationInfo> list) {

    }

    @Override
    public void onTotalUnreadMessageCountChanged(int i) {
        // Uses setValue rather than postValue, so it assumes the SDK invokes this callback on the
        // main thread.
        totalUnreadMsgCount.setValue(i);
    }

    //获取app版本号
    private static String getVersionCode(Activity v) {
        // Starts empty so that a failed package lookup returns the empty string rather than null.
        String version = "";
        PackageInfo packInfo = null;
        try {
            PackageManager pm = v.getPackageManager();
            packInfo = pm.getPackageInfo(v.getPackageName(), 0);
            if (packInfo != null) {
                version = packInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both branches yield the same value: versionName when the lookup returned a
            // PackageInfo, otherwise the empty initial string.
            return packInfo != null ? packInfo.versionName : version;
        }
    }

    // 按段比较版本号（如 1.1.0 新于 1.0.10），缺少的段按 0 计
    private static boolean isNewer(String remote, String local) {
        // The regex escapes the dot because split takes a pattern, and an unescaped dot would
        // match every character.
        String[] r = remote.split("\\."), l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            // A segment that is not an integer, or an empty version string, makes parseInt throw
            // NumberFormatException, which reaches the caller's catch block.
            int a = i < r.length ? Integer.parseInt(r[i]) : 0, b = i < l.length ? Integer.parseInt(l[i]) : 0;
            // The first differing segment decides. For "1.1.0" against "1.0.10", index 0 gives 1
            // == 1 and index 1 gives 1 > 0, so the result is true.
            if (a != b) return a > b;
        }
        // Every segment was equal, as with "1.0" against "1.0.0", so a same-version reply never
        // triggers an upgrade.
        return false;
    }

    /**
     * 设置页检查新
     */
    public static void checkVersionUpgradeForSettings(final Activity activity) {
        // The same version string is sent to the server and later compared against the reply, so
        // an empty value makes isNewer throw and the settings toast appear.
        String version = getVersionCode(activity);
        Parameter parameter = new Parameter()
                .add("curVersion", version)
                .add("platform", "Android");

        N.API(NiService.class)
                .CommNI(Constant.APP_COMMON_API + "version/check", "", parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(activity) {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        try {
                            // string() drains the body, so the response can be read only once; the
                            // raw text is kept for the log and the parse.
                            String response = res.string();
                            Log.d("echo-app-body", response);
                            Base<VersionInfo> base = GsonHel.dataObject(response, VersionInfo.class);
                            Log.e("echo-app", new Gson().toJson(base));
                            // A null base or a non-zero errCode ends silently with no toast. A
                            // null data object throws here and is reported by the catch below.
                            if (base != null && base.errCode == 0 && isNewer(base.data.getVersion(), version)) {
                                // 有渠道则跳转应用市场，否则直接下载
                                String channel = base.data.getChannel();
                                // TextUtils.isEmpty already covers null, so a missing or empty
                                // channel means a direct APK download from the reply URL.
                                if (channel == null || TextUtils.isEmpty(channel)) {
                                    DocAdapterHandler.getInstance().downLoadFile(activity, base.data.getUrl(), "jxzhjy.apk");
                                    Toast.makeText(activity, "后台下载中,请勿退出APP", Toast.LENGTH_SHORT).show();
                                } else {
                                    // With a channel set, the URL and channel go to the store
                                    // opener instead of the downloader.
                                    SystemUtil.openMarket(activity, base.data.getUrl(), channel);
                                }

                                // Called only after a download or store launch has begun, and not
                                // when no newer version exists.
                                new ApiUtil().buryingPoint(activity);
                            }
                        } catch (Exception e) {
                            // Catches read, parse and version-format errors alike, so any of them
                            // shows the same failure toast.
                            Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * 启动检查更新
     */
    public static void checkVersionUpgrade(final Activity activity) {
        // Runs the same request as the settings check, but its result drives a dialog instead of
        // an immediate download.
        String version = getVersionCode(activity);
        Parameter parameter = new Parameter()
                .add("curVersion", version)
                .add("platform", "Android");

        N.API(NiService.class)
                .CommNI(Constant.APP_COMMON_API + "version/check", "", parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(activity) {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        try {
                            String response = res.string();
                            Log.d("echo-app-body", response);
                            Base<VersionInfo> base = GsonHel.dataObject(response, VersionInfo.class);
                            Log.e("echo-app", new Gson().toJson(base));
                            if (base != null && base.errCode == 0) {
                                // A value of "0" suppresses the dialog entirely. A null value
                                // throws on equals and is swallowed by the empty catch.
                                String isPopUpgradeWindow = base.data.getPopUpgradeWindowIndex();
                                String channelUrl = base.data.getChannel();
                                if (isPopUpgradeWindow.equals("0")) {
                                } else {
                                    // Even when the pop-up is allowed, the dialog appears only for
                                    // a strictly newer server version.
                                    if (isNewer(base.data.getVersion(), version)) {
                                        showUpgradeDialog(activity, base.data.getUrl(), base.data.getDescription(), version, base.data.getVersion(), base.data.getIfForceUpgrade(), channelUrl);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    private static void showUpgradeDialog(Activity activity, String apkUrl, String apkDesc, String currentVersion, String newVersion, String forcetype, String channel) {
        // atShow returns the dialog already shown, so the text and listeners below are applied to
        // a visible dialog.
        CommonDialog commonDialog = new CommonDialog(activity).atShow();
        commonDialog.getMainView().title.setText("更新提醒");
        commonDialog.getMainView().title.setVisibility(View.VISIBLE);
        commonDialog.getMainView().tips.setText("当前版本V" + currentVersion + "，最新版本V" + newVersion + "是否需要升级？\n" + apkDesc);
        commonDialog.getMainView().tips.setTextSize(16);
        commonDialog.getMainView().tips.setTextColor(Color.parseColor("#969799"));
        commonDialog.getMainView().tips.setGravity(Gravity.LEFT);
        // endsWith is called on the literal "0", so an ifForceUpgrade of "0" makes the upgrade
        // optional. Any other value, such as "1", takes the forced branch.
        if ("0".endsWith(forcetype)) {
            commonDialog.getMainView().cancel.setOnClickListener(view -> commonDialog.dismiss());
        } else {
            // In forced mode, the cancel button becomes an exit that finishes the activity, and
            // the dialog cannot be cancelled the default way.
            commonDialog.setCancelable(false);
            commonDialog.getMainView().cancel.setText("退出");
            commonDialog.getMainView().cancel.setOnClickListener(v -> activity.finish());
        }

        // The confirm handler performs the same channel-or-download choice as the settings check.
        commonDialog.getMainView().confirm.setOnClickListener(view -> {
            if ("0".endsWith(forcetype)) {//普通升级可以取消更新，进行APP操作
                commonDialog.dismiss();
            } else {
                // A forced upgrade hides confirm instead of dismissing, leaving only the exit
                // button, which also prevents a second download start.
                commonDialog.getMainView().confirm.setVisibility(View.GONE);
            }
            if (channel == null || TextUtils.isEmpty(channel)) {
                DocAdapterHandler.getInstance().downLoadFile(activity, apkUrl, "jxzhjy.apk");
                Toast.makeText(activity, "后台下载中,请勿退出APP", Toast.LENGTH_SHORT).show();
            } else {
                SystemUtil.openMarket(activity, apkUrl, channel);
            }
            new ApiUtil().buryingPoint(activity);
        });
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits the action to the first key-down of a press, so a
                // held back key does not repeat the dismiss or finish.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    commonDialog.dismiss();
                    // In forced mode, backing out of the dialog also closes the activity, so the
                    // user cannot continue on the old version.
                    if (!"0".endsWith(forcetype)) {
                        activity.finish();
                    }
                }
                // Returning false leaves the event unconsumed for the dialog's own handling; in
                // forced mode, setCancelable(false) stops that handling from cancelling.
                return false;
            }
        });
    }
}
