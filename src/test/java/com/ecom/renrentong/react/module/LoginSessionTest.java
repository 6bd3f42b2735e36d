/*
 * Drives login and session handling end to end under Robolectric. The JS-facing native modules
 * MyIntentModule and QuickLogin are called directly on the React context of a hosted RNActivity.
 * Their effects are then checked in four places: the cached LoginCertificate, BaseApp's in-memory
 * certificate, shared preferences, and the intents and JS events they produce. Server calls finish
 * asynchronously, so tests poll with TestServer.await instead of asserting straight away. Each
 * test also edits the server's user data as it needs, which is why setUp resets the server first.
 */
package com.ecom.renrentong.react.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.AuthActivity;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.entity.LoginCertificate;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.widget.CommonDialog;
import com.ecom.renrentong.ouicore.widget.WebViewActivity;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.ui.login.LoginActivity;
import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.util.LoadingDialogVertical;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    private RRTApplication app;
    private SharedPreferencesUtil prefs;
    private ActivityController<RNActivity> hostCtl;
    private RNActivity host;
    private ReactContext rc;
    /**
     * Each JS event is stored as its name directly followed by its data string, so tests compare
     * whole strings such as a switchTab or quickLogin entry.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Promise and callback results in arrival order; tests read them by index, so the order of the
     * calls matters.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the server so user fields edited by an earlier test do not carry into this one.
        TestServer.SERVER.reset();
        app = (RRTApplication) RuntimeEnvironment.getApplication();
        prefs = SharedPreferencesUtil.get(app);
        // Stored before init runs; logoutAndClearStoreEndTheSession later checks that this flag
        // survives logout.
        prefs.setCache("IS_FIRST_LAUNCH_2", true);
        app.init();
        // setup() takes the host through create, start and resume, and the React context is read
        // only after that.
        hostCtl = Robolectric.buildActivity(RNActivity.class, new Intent(app, RNActivity.class).putExtra("path", "HomePage")).setup();
        host = hostCtl.get();
        rc = app.getReactContext();
        rc.addJSEventListener((name, data) -> events.add(name + data));
    }

    /**
     * Looks the module up on every call instead of keeping a reference.
     */
    private MyIntentModule im() {
        return rc.getNativeModule(MyIntentModule.class);
    }

    /**
     * Resolve and reject both append to answers, so a rejection's message sits in the same list as
     * a normal value.
     */
    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { answers.add(value); }
            public void reject(String message) { answers.add(message); }
        };
    }

    /** JS on the host opens the login page for 10011; the page logs in by mobile. */
    private LoginActivity loginPage(String mobile) {
        im().startAccountLoginActivity();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10011, started.requestCode);
        shadowOf(host).getNextStartedActivity();
        ActivityController<LoginActivity> ctl = Robolectric.buildActivity(LoginActivity.class, started.intent);
        // Marks the page as started for result by the host, so its setResult call can be read back
        // through its shadow.
        shadowOf(ctl.get()).setCallingActivity(host.getComponentName());
        LoginActivity page = ctl.setup().get();
        // Login goes through the module after the page exists; the page then finishes on its own
        // once the server answers.
        im().login(mobile);
        return page;
    }

    private void loggedIn() {
        LoginActivity page = loginPage("13800000001");
        TestServer.await(page::isFinishing);
        // Pauses and resumes the host, as when it returns to the front after the login page
        // closes.
        hostCtl.pause().resume();
    }

    @Test
    public void loginByKnownMobileThenSessionCalls() {
        LoginActivity page = loginPage("13800000001");
        TestServer.await(page::isFinishing);
        LoginCertificate cert = LoginCertificate.getCache(app);
        // The known mobile maps to user id 1001 in the server data.
        assertEquals("1001", cert.userID);
        assertEquals(cert.imToken, BaseApp.inst().loginCertificate.imToken);
        assertEquals("1001", prefs.getString("userId"));
        assertEquals("zhangsan", prefs.getString("loginName"));
        assertEquals("zhangsan", prefs.getString("account"));
        // A page started for result reports RESULT_OK with result=true and starts nothing else,
        // unlike gotoLoginActivityThenLoginOpensMain, where it opens MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("result", false));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Changes the server's first user after login, so the later assertions show the session
        // calls fetch fresh values rather than values cached at login.
        JsonObject user = TestServer.SERVER.data.getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("globalRecvMsgOpt", 2);
        user.addProperty("nickName", "张 三");
        im().getToken(promise());
        im().getIMUserId(promise());
        im().getUserInfo(a -> answers.add(a[0]));
        // The three calls answer asynchronously; the index checks below rely on them arriving in
        // call order.
        TestServer.await(() -> answers.size() == 3);
        assertEquals(cert.imToken, answers.get(0));
        assertEquals("1001", answers.get(1));
        assertEquals(2, answers.get(2));
        assertEquals(2, LoginCertificate.getCache(app).globalRecvMsgOpt);
        assertEquals("张 三", LoginCertificate.getCache(app).nickname);
    }

    @Test
    public void unknownMobileStoresNothing() {
        im().login("13900000009");
        // A failed login gives nothing to wait on, so the test simply waits 1500 ms before
        // checking that nothing was stored.
        long end = System.currentTimeMillis() + 1500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertNull(LoginCertificate.getCache(app));
        assertNull(BaseApp.inst().loginCertificate);
        // An unset key reads back as an empty string, not null.
        assertEquals("", prefs.getString("userId"));
        assertFalse(host.isFinishing());
        im().getToken(promise());
        im().getIMUserId(promise());
        im().getUserInfo(a -> answers.add(a[0]));
        // Checked without waiting: logged out, the token and IM user id calls each resolve "" at
        // once, and getUserInfo adds nothing.
        assertEquals(List.of("", ""), answers);
    }

    @Test
    public void userWithoutGenderCodeLogsIn() {
        // Login must still succeed when the user record has no genderCode field.
        TestServer.SERVER.data.getAsJsonArray("users").get(0).getAsJsonObject().remove("genderCode");
        LoginActivity page = loginPage("13800000001");
        TestServer.await(page::isFinishing);
        assertEquals("1001", LoginCertificate.getCache(app).userID);
    }

    @Test
    public void quickLoginEvents() {
        QuickLogin quick = rc.getNativeModule(QuickLogin.class);
        // A cached userId makes quick login answer at once with isLogin true. The data is a JSON
        // string nested inside the event's JSON, hence the double escaping.
        prefs.setCache("userId", "1001");
        quick.login("正在打开登录页...");
        assertEquals("quickLogin{\"data\":\"{\\\"result\\\": 0, \\\"isLogin\\\": true}\"}", events.get(0));
        prefs.setCache("userId", null);
        // With a null app id and secret, the SDK reports the error code checked below; no auth
        // page starts and the loading dialog is not left showing.
        CtAuth.getInstance().init(app, null, null, false);
        quick.login("正在打开登录页...");
        assertTrue(events.get(1).contains("-8001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        CtAuth.getInstance().init(app, RRTApplication.APPID, RRTApplication.APPSECRET, false);
        quick.login("正在打开登录页...");
        // With valid credentials, the loading dialog carries the given message but is already
        // hidden once AuthActivity has been started.
        LoadingDialogVertical loading = (LoadingDialogVertical) ShadowDialog.getLatestDialog();
        assertEquals("正在打开登录页...", ((TextView) loading.findViewById(R.id.tv_loading_msg)).getText().toString());
        assertFalse(loading.isShowing());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView privacy = auth.findViewById(R.id.ct_auth_privacy_text);
        Spanned text = (Spanned) privacy.getText();
        // Clicks the span on the first character of the agreement title; WebViewActivity then
        // receives that title without the book-title brackets.
        int at = text.toString().indexOf("《天翼账号服务与隐私协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(privacy);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("天翼账号服务与隐私协议", web.getStringExtra("title"));
        ((CheckBox) auth.findViewById(R.id.ct_auth_privacy_checkbox)).setChecked(true);
        auth.findViewById(R.id.ct_account_login_btn).performClick();
        // The privacy box must be checked before the login button yields a quickLogin event
        // carrying an accessCode.
        assertTrue(events.get(2).startsWith("quickLogin") && events.get(2).contains("accessCode"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void oneClickLoginAnswersTheCallback() {
        rc.getNativeModule(QuickLogin.class).oneClickLogin(a -> answers.add(a[0]));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((CheckBox) auth.findViewById(R.id.ct_auth_privacy_checkbox)).setChecked(true);
        auth.findViewById(R.id.ct_account_login_btn).performClick();
        assertTrue(((String) answers.get(0)).contains("authCode"));
        assertTrue(auth.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void logoutAndClearStoreEndTheSession() {
        loggedIn();
        im().logout(a -> answers.add(a[0]));
        // Logout first asks for confirmation; nothing is cleared until confirm is clicked.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.quit_tips), dialog.getMainView().tips.getText().toString());
        dialog.getMainView().confirm.performClick();
        assertEquals(true, answers.get(0));
        assertNull(LoginCertificate.getCache(app));
        assertNull(BaseApp.inst().loginCertificate);
        for (String key : new String[]{"userId", "loginName", "account"}) assertEquals("", prefs.getString(key));
        assertTrue(prefs.getBoolean("IS_FIRST_LAUNCH_2"));
        Intent main = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the flags so only the CLEAR_TASK bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(host.isFinishing());
    }

    @Test
    public void clearStoreClearsAll() {
        loggedIn();
        // Answers synchronously with no dialog and empties the whole sharedPreference file,
        // first-launch flag included.
        im().clearStore(a -> answers.add(a[0]));
        assertEquals(true, answers.get(0));
        assertNull(LoginCertificate.getCache(app));
        assertNull(BaseApp.inst().loginCertificate);
        assertEquals(0, app.getSharedPreferences("sharedPreference", 0).getAll().size());
    }

    @Test
    public void gotoLoginActivityThenLoginOpensMain() {
        loggedIn();
        // Clears the userId and starts LoginActivity not for result, so logging in there makes the
        // page open MainActivity itself.
        im().gotoLoginActivity(a -> answers.add(a[0]));
        assertEquals(true, answers.get(0));
        assertEquals("", prefs.getString("userId"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        im().login("13800000001");
        TestServer.await(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

}
