/*
 * Checks the splash start against the test backend: the consent dialog steps and the record they
 * send, policy links and refusals, boot images with their countdown, the launcher icon switch, the
 * developer device gate and restart after a crash. Each test starts from reset backend data with
 * ANDROID_ID set to dev-1, and helpers pop started intents and read the latest dialog.
 */
package com.ecom.renrentong;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.widget.WebViewActivity;
import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.widget.PrivacyPolicyDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.ugc.TXUGCBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RRTApplication rrt = (RRTApplication) app;

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        // The device ID that the consent record and the developer gate report.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
    }

    @After
    public void tearDown() {
        // isDEV is static and would carry over into the next test.
        Constant.isDEV = false;
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static PrivacyPolicyDialog dialog() {
        // The cast fails if the most recent dialog is of another type.
        return (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
    }

    private static String next(Activity a) {
        // Pops the intent, so a second call sees the following start or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static int pages(Activity a) {
        return ((ViewPager2) a.findViewById(R.id.viewpager)).getAdapter().getItemCount();
    }

    /**
     * Puts the app where a process started after an earlier consent would be: the flag stored,
     * then init run again.
     */
    private void returningUser() {
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        rrt.init();
    }

    /**
     * Walks the consent steps: the first confirm leads to the age question, where cancel means
     * under 14 and leads to a guardian step; the confirm label proves which step was reached, and
     * its click completes consent.
     */
    private void agree(boolean under14) {
        SplashActivity a = splash();
        // No React Native host exists before consent.
        assertNull(rrt.getReactNativeHost());
        dialog().getMainView().btnConfirm.performClick();
        if (under14) dialog().getMainView().btnCancel.performClick();
        assertEquals(under14 ? "监护人已同意" : "已满14周岁", dialog().getMainView().btnConfirm.getText().toString());
        dialog().getMainView().btnConfirm.performClick();
        assertTrue(SharedPreferencesUtil.get(app).getBoolean("IS_FIRST_LAUNCH_2"));
        assertNotNull(rrt.getReactNativeHost());
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(MainActivity.class.getName(), next(a));
        // The record is sent from another thread, so the main looper is run until it arrives.
        TestServer.await(() -> TestServer.SERVER.records.size() == 1);
        JsonObject r = new JsonObject();
        // Brand, model and release joined by underscores; ifFourteen and ifGuardianAgree are both
        // 1 on the under-14 path and 0 otherwise, while ifAgree is always 1.
        r.addProperty("model", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
        r.addProperty("ifAgree", "1");
        r.addProperty("ifGuardianAgree", under14 ? "1" : "0");
        r.addProperty("ifFourteen", under14 ? "1" : "0");
        r.addProperty("equipCode", "dev-1");
        assertEquals(r, TestServer.SERVER.records.get(0));
    }

    @Test
    public void agreeOver14() {
        agree(false);
    }

    @Test
    public void agreeUnder14WithGuardian() {
        agree(true);
    }

    @Test
    public void privacyLinksAndRefusals() {
        SplashActivity a = splash();
        TextView tips = dialog().getMainView().tips;
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The policy text holds exactly three clickable links.
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            int s = text.getSpanStart(link), e = text.getSpanEnd(link);
            link.onClick(tips);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
            // The page title is the span's text without its first and last character; a span of 8
            // characters gives a 6-character title.
            assertEquals(text.subSequence(s + 1, e - 1).toString(), i.getStringExtra("title"));
            assertEquals(ContextCompat.getColor(app, R.color.main_color), text.getSpans(s, e, ForegroundColorSpan.class)[0].getForegroundColor());
        }
        // Refusing at the first step closes the splash.
        dialog().getMainView().btnCancel.performClick();
        assertTrue(a.isFinishing());
        SplashActivity b = splash();
        dialog().getMainView().btnConfirm.performClick();
        dialog().getMainView().btnCancel.performClick();
        // After confirm and then cancel, the guardian step's cancel reads 退出APP and also closes
        // the splash.
        assertEquals("退出APP", dialog().getMainView().btnCancel.getText().toString());
        dialog().getMainView().btnCancel.performClick();
        assertTrue(b.isFinishing());
        // Neither refusal stores consent, builds the host or starts anything.
        assertNull(next(a));
        assertNull(next(b));
        assertFalse(SharedPreferencesUtil.get(app).getBoolean("IS_FIRST_LAUNCH_2"));
        assertNull(rrt.getReactNativeHost());
    }

    @Test
    public void returningLaunchShowsBootImagesAndCountsDown() {
        // The licence in the server data is expected to reach TXUGCBase.
        TestServer.SERVER.data.addProperty("licence", "lic-key");
        returningUser();
        SplashActivity a = splash();
        TextView cutdown = a.findViewById(R.id.cutdown);
        TestServer.await(() -> pages(a) == 2);
        assertEquals("lic-key", TXUGCBase.getInstance().getLicenceKey());
        // The countdown shows 4 at first and 3 after one simulated second; tapping it opens the
        // main screen at once.
        assertEquals("跳过 4s", cutdown.getText().toString());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("跳过 3s", cutdown.getText().toString());
        cutdown.performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        SplashActivity b = splash();
        TestServer.await(() -> pages(b) == 2);
        // Left alone, five simulated seconds run the countdown out and the main screen follows.
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(MainActivity.class.getName(), next(b));
    }

    @Test
    public void emptyOrFailedListOpensMainAtOnce() {
        returningUser();
        // Round one gives an empty array, round two a string where the list belongs; both end at
        // the main screen without boot pages.
        TestServer.SERVER.data.add("bootImages", new JsonArray());
        for (int round = 0; round < 2; round++) {
            SplashActivity a = splash();
            // peek leaves the intent in place for next to pop.
            TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), next(a));
            TestServer.SERVER.data.addProperty("bootImages", "broken");
        }
    }

    @Test
    public void appIconPicksTheLauncherEntry() {
        returningUser();
        int on = PackageManager.COMPONENT_ENABLED_STATE_ENABLED, off = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // Each row is the server's appIcon value, then the expected states of the splash entry,
        // Alias1 and Alias2; rows run in order on one app, so each also proves the previous choice
        // was switched off.
        int[][] cases = {{1, off, on, off}, {2, off, off, on}, {0, on, off, off}};
        String[] names = {".SplashActivity", ".Alias1", ".Alias2"};
        for (int[] c : cases) {
            TestServer.SERVER.data.addProperty("appIcon", c[0]);
            ActivityController<SplashActivity> ctl = Robolectric.buildActivity(SplashActivity.class).setup();
            TestServer.await(() -> pages(ctl.get()) == 2);
            // The component states are read only after the screen is torn down.
            ctl.pause().stop().destroy();
            for (int i = 0; i < 3; i++) {
                ComponentName cn = new ComponentName(app, app.getPackageName() + names[i]);
                // The failure message joins name and value, for example .Alias12.
                assertEquals(names[i] + c[0], c[i + 1], app.getPackageManager().getComponentEnabledSetting(cn));
            }
        }
    }

    @Test
    public void devGate() {
        Constant.isDEV = true;
        SplashActivity a = splash();
        View device = a.findViewById(R.id.device_layout);
        // With isDEV set, an unlisted device sees its ID panel and no consent dialog.
        TestServer.await(() -> device.getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("设备ID: dev-1", ((TextView) a.findViewById(R.id.device_text)).getText().toString());
        // Copy puts the bare ID on the clipboard and confirms with a toast.
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dev-1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("设备号:dev-1，复制成功", ShadowToast.getTextOfLatestToast());
        TestServer.SERVER.data.remove("allowedDevices"); // the server fails the call: the ID shows too
        View failed = splash().findViewById(R.id.device_layout);
        TestServer.await(() -> failed.getVisibility() == View.VISIBLE);
        // Once dev-1 is listed, the gate lets the consent dialog appear.
        TestServer.SERVER.data.add("allowedDevices", new JsonArray());
        TestServer.SERVER.data.getAsJsonArray("allowedDevices").add("dev-1");
        splash();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
    }

    @Test
    public void crashSchedulesRestart() {
        returningUser();
        SplashActivity a = splash();
        // Calling the default handler directly plays a crash on the main thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The app is expected to set an RTC alarm that restarts SplashActivity, finish the
        // activity and kill its own process.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(SplashActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
