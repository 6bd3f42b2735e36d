/*
 * Drives the push setup of RRTApplication under Robolectric and checks where tokens and messages
 * end up: the token stored in PushTokenSharedPreferences, the onTokenReceived event seen by the
 * React context, EventBus PushMessageEvents and posted notifications. Each test fakes a device
 * maker through ShadowBuild. initPushOn then runs app.initPush and idles the main looper, so
 * delayed work finishes before the assertions. setUp clears the AppPushManager and
 * PushTokenSharedPreferences singletons, so every test builds them again for its own maker. The
 * test object is itself the EventBus subscriber, registered in setUp and unregistered in tearDown.
 */
package com.ecom.renrentong.pushManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.services.HuaweiMessageService;
import com.ecom.renrentong.services.XiaomiMessageReceiver;
import com.ecom.renrentong.ui.main.MainActivity;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppPushManagerTest {
    private final RRTApplication app = (RRTApplication) RuntimeEnvironment.getApplication();
    /**
     * Payloads of every onTokenReceived JS event, as maps, in arrival order; assertEmitted reads
     * only the last one.
     */
    private final List<Map<String, Object>> tokenEvents = new ArrayList<>();
    /**
     * Filled by onEvent while the test is registered on EventBus; only the message test reads it,
     * through its first entry.
     */
    private final List<PushMessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PushMessageEvent e) { events.add(e); }

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        // The singletons are wiped before app.init, so a manager and token store built for another
        // maker in an earlier test are not reused.
        ReflectionHelpers.setStaticField(AppPushManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PushTokenSharedPreferences.class, "instance", null);
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        app.init();
        // Resumes the React host before the listener is added, because the next statement
        // dereferences app.getReactContext().
        app.getReactNativeHost().getReactInstanceManager().onHostResume(null, null);
        app.getReactContext().addJSEventListener((name, data) -> {
            if (name.equals("onTokenReceived")) tokenEvents.add(((WritableMap) data).toHashMap());
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() { EventBus.getDefault().unregister(this); }

    /**
     * Maker, brand and model are set before app.initPush, because the chosen push manager follows
     * the maker in these tests. The five seconds of idling let posted registration and emission
     * run. Returns the singleton the app built.
     */
    private AppPushManager initPushOn(String maker) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        ShadowBuild.setModel("M1");
        SharedPreferencesUtil.get(app).setCache("userId", "u1");
        app.initPush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return AppPushManager.getInstance(app);
    }

    /**
     * Checks the stored push_type first, then returns the token from getValidPushToken. In these
     * tests the type is 1 after the Huawei service, 2 for Xiaomi and 3 for vivo.
     */
    private String storedToken(int type) {
        PushTokenSharedPreferences prefs = PushTokenSharedPreferences.getInstance(app);
        assertEquals(type, prefs.getInt("push_type"));
        return prefs.getValidPushToken();
    }

    /**
     * Only the newest event is checked. deviceModel joins the maker, "_M1_" and the OS release;
     * for example, "Redmi" on release 13 gives "Redmi_M1_13".
     */
    private void assertEmitted(String token, String vendor, String maker) {
        Map<String, Object> last = tokenEvents.get(tokenEvents.size() - 1);
        assertEquals(token, last.get("deviceIdentifier"));
        assertEquals(vendor, last.get("deviceVendor"));
        assertEquals(maker + "_M1_" + Build.VERSION.RELEASE, last.get("deviceModel"));
    }

    @Test
    public void xiaomiTokenIsStoredAndReachesJs() {
        initPushOn("Redmi");
        String token = storedToken(2);
        // The stored Xiaomi token must equal the reg id that MiPushClient reports.
        assertEquals(MiPushClient.getRegId(app), token);
        assertEmitted(token, "小米", "Redmi");
    }

    @Test
    public void vivoTokenIsStoredAndReachesJs() {
        initPushOn("vivo");
        String token = storedToken(3);
        assertNotNull(token);
        assertEmitted(token, "vivo", "vivo");
    }

    @Test
    public void otherMakerHasNoManagerAndGetTokenReportsIt() {
        // "Google" matches no push manager, so the list is empty and nothing is stored. getToken
        // then only logs the error under the RRTApplication tag and emits nothing to JS.
        AppPushManager manager = initPushOn("Google");
        assertTrue(manager.getSupportedPushTypes().isEmpty());
        assertNull(PushTokenSharedPreferences.getInstance(app).getValidPushToken());
        manager.getToken();
        assertTrue(ShadowLog.getLogsForTag("RRTApplication").stream().anyMatch(l -> l.msg.startsWith("Push error: 没有可用的推送服务")));
        assertTrue(tokenEvents.isEmpty());
    }

    @Test
    public void messageGivesNotificationAndEvent() {
        initPushOn("Xiaomi");
        // The broadcast is limited to the app's own package and uses PushMessageReceiver's receive
        // action. Idling the looper lets the receiver post the EventBus event and the
        // notification.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("m1", "标题", "内容", false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m1", events.get(0).getMessage().getMessageId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification uses channel push_channel_2, which must also exist on the manager. Its
        // tap intent opens MainActivity with the message's JSON in the push_message extra.
        assertEquals("push_channel_2", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("push_channel_2"));
        assertEquals("标题", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(events.get(0).getMessage().toJson(), open.getStringExtra("push_message"));
    }

    @Test
    public void errorOfCurrentManagerSwitchesToNext() {
        AppPushManager manager = initPushOn("huawei-xiaomi"); // a maker string both checks match: two managers
        // With both managers present, the current one starts as 华为. onError switches only when its
        // type matches the current manager, so type 2 leaves it in place and type 1 moves on to
        // 小米.
        assertEquals("华为", manager.getCurrentPushManagerName());
        manager.onError("token failed", 2, 1); // not the current one
        assertEquals("华为", manager.getCurrentPushManagerName());
        manager.onError("token failed", 1, 1);
        assertEquals("小米", manager.getCurrentPushManagerName());
    }

    @Test
    public void huaweiServiceAndXiaomiReceiverPassTokensOn() {
        // Even with no manager for the maker, the Huawei service and the Xiaomi receiver store the
        // tokens they receive: first as type 1, then as type 2, with the later one replacing the
        // earlier.
        initPushOn("Google");
        Robolectric.setupService(HuaweiMessageService.class).onNewToken("hw-token");
        assertEquals("hw-token", storedToken(1));
        ArrayList<String> args = new ArrayList<>(Collections.singletonList("mi-token"));
        new XiaomiMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, new MiPushCommandMessage(MiPushClient.COMMAND_REGISTER, args, 0L)));
        assertEquals("mi-token", storedToken(2));
        // The JS event comes only after idling. It carries the Xiaomi token, vendor 小米 and the
        // faked maker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEmitted("mi-token", "小米", "Google");
    }
}
