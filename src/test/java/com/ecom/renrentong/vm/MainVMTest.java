/*
 * Tests the version check that MainActivity runs on start through MainVM. Each test edits the
 * server's androidRelease entry before building the activity. It then checks the dialog shown, if
 * any, the download requested, and the install or market intent that follows. Rx IO work is
 * redirected to the trampoline so it runs on the calling thread, and tearDown restores the
 * schedulers for other tests. The installed version reads as 1.0.0 unless a test edits the package
 * info.
 */
package com.ecom.renrentong.vm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.widget.CommonDialog;
import com.ecom.renrentong.react.module.MyIntentModule;
import com.ecom.renrentong.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainVMTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        // Installed before init and the activity, so all their IO work completes synchronously
        // inside each call.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) app).init();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Fills in the release fields, then builds the activity. Idling the looper lets the startup
     * check show its dialog, and the latest dialog is returned, or null when none was shown.
     */
    private CommonDialog start(String version, String force, String channel) {
        JsonObject r = release();
        r.addProperty("version", version);
        r.addProperty("ifForceUpgrade", force);
        r.addProperty("channel", channel);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    private JsonObject release() {
        return TestServer.SERVER.data.getAsJsonObject("androidRelease");
    }

    private DownloadManager downloads() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void normalUpgradeCanBeDismissedAndConfirmDownloadsThenInstalls() {
        CommonDialog d = start("1.0.1", "0", "");
        assertEquals("更新提醒", d.getMainView().title.getText().toString());
        // The tips join the current and new versions with the release notes on a second line.
        assertEquals("当前版本V1.0.0，最新版本V1.0.1是否需要升级？\n修复已知问题", d.getMainView().tips.getText().toString());
        d.getMainView().cancel.performClick();
        // Cancel on a normal upgrade only dismisses the dialog; the activity keeps running.
        assertFalse(d.isShowing() || a.isFinishing());
        // The check is run again to get a fresh dialog, which is then confirmed.
        MainVM.checkVersionUpgrade(a);
        shadowOf(Looper.getMainLooper()).idle();
        d = (CommonDialog) ShadowDialog.getLatestDialog();
        d.getMainView().confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals(TestServer.SERVER.url() + "/files/renrentong.apk", shadowOf(request).getUri().toString());
        // Confirming also posts a visit record, whose source field is checked.
        assertEquals("android-15-robolectric-robolectric", TestServer.SERVER.visits.get(0).get("source").getAsString());
        // Marks the download as done and broadcasts completion; the install intent then points at
        // a file-provider content URI under the saved name, not the server's file name.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("content://com.ecom.renrentong.fileProvider/downloads/jxzhjy.apk", install.getDataString());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jxzhjy.apk");
        ((RRTApplication) app).getReactContext().getNativeModule(MyIntentModule.class).installApk(apk.getPath());
        assertEquals(install.getData(), shadowOf(a).getNextStartedActivity().getData());
        // a document through the other download handler opens with its own type
        com.ecom.renrentong.util.DocAdapterHandler.getInstance().downLoadFile(a, TestServer.SERVER.url() + "/files/guide.pdf", "guide.pdf");
        shadowOf(shadowOf(downloads()).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/pdf", shadowOf(a).getNextStartedActivity().getType());
    }

    @Test
    public void forcedUpgradeOffersExitAndChannelOpensMarket() {
        // A forced upgrade with a channel set.
        CommonDialog d = start("1.0.1", "1", "com.huawei.appmarket");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            d.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, -100, -100, 0));
        assertTrue(d.isShowing());
        d.getMainView().confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a channel set, confirm opens that package's market page instead of downloading. The
        // dialog stays and hides confirm, leaving only the exit button, which finishes the
        // activity.
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.getMainView().confirm.getVisibility());
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.ecom.renrentong", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertEquals(1, TestServer.SERVER.visits.size());
        assertEquals("退出", d.getMainView().cancel.getText().toString());
        d.getMainView().cancel.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noDialogUnlessNewerAndPopped() {
        // Equal versions show no dialog at startup.
        assertNull(start("1.0.0", "0", ""));
        release().addProperty("version", "0.9.9");
        MainVM.checkVersionUpgrade(a);
        release().addProperty("version", "1.0.1");
        // A popUpgradeWindowIndex of "0" keeps the automatic check silent even for a newer
        // version.
        release().addProperty("popUpgradeWindowIndex", "0");
        MainVM.checkVersionUpgrade(a);
        release().addProperty("version", "1.0.0");
        MainVM.checkVersionUpgradeForSettings(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void versionsCompareByPart() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.10";
        assertNull(start("1.0.2.1", "0", ""));
        release().addProperty("version", "1.1.0");
        MainVM.checkVersionUpgrade(a);
        MainVM.checkVersionUpgradeForSettings(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前版本V1.0.10，最新版本V1.1.0是否需要升级？\n修复已知问题", ((CommonDialog) ShadowDialog.getLatestDialog()).getMainView().tips.getText().toString());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }
}
