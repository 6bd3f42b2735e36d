/*
 * Exercises MainActivity's bottom tabs, jumps, login results and badges, with the user logged in
 * or out according to the cached userId. shown() gives the visible fragment's page number, and
 * these numbers differ from tab positions and jump indexes. A real tab change is mirrored to JS as
 * a switchTab event and to analytics as a PageView. A tab that needs login instead starts
 * AuthActivity and leaves the shown page as it was. MainVM is bound only for a logged-in user.
 */
package com.ecom.renrentong.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.RadioButton;

import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.model.BadgeInfo;
import com.ecom.renrentong.ouicore.base.BaseFragment;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.react.module.MyIntentModule;
import com.ecom.renrentong.util.GradientTextHelper;
import com.ecom.renrentong.vm.MainVM;
import com.snowplowanalytics.snowplow.Snowplow;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.event.PageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import cn.com.chinatelecom.account.sdk.AuthActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) app).init();
    }

    private void start(String userId) {
        // The userId must be cached before the activity is built, since vmBound depends on the
        // state at creation.
        SharedPreferencesUtil.get(app).setCache("userId", userId);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((RRTApplication) app).getReactContext().addJSEventListener((n, d) -> events.add(n + d));
    }

    private void idle() {
        // Runs posted main-looper tasks so fragment switches and events are done before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void jump(int index) {
        a.handleJump(index);
        idle();
    }

    /**
     * Returns 0 when no fragment is visible.
     */
    private int shown() {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return ((BaseFragment) f).getPage();
        }
        return 0;
    }

    private boolean vmBound() {
        // Detects the binding by MainVM's class name among the ViewModelStore keys.
        return a.getViewModelStore().keys().toString().contains(MainVM.class.getName());
    }

    private boolean loginStarted() {
        // Consumes the next started intent, so each call checks a new start.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && AuthActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private List<String> pageViews() {
        List<String> urls = new ArrayList<>();
        for (Event e : Snowplow.getTracker("sp").getTrackedEvents()) {
            if (e instanceof PageView) urls.add(((PageView) e).getPageUrl());
        }
        return urls;
    }

    @Test
    public void tabsWhenLoggedOut() {
        start(null);
        assertEquals(1, shown());
        assertFalse(vmBound());
        tap(R.id.men2);
        assertEquals(2, shown());
        tap(R.id.men3);
        assertTrue(loginStarted());
        tap(R.id.menu_ai);
        assertTrue(loginStarted());
        assertEquals(2, shown());
        tap(R.id.men4);
        assertEquals(5, shown());
        tap(R.id.menu_home);
        assertEquals(1, shown());
        // updatePoints follows only the first tab switch, and the login-gated taps send no event.
        assertEquals("[switchTab{\"index\":2}, updatePoints{}, switchTab{\"index\":5}, switchTab{\"index\":1}]", events.toString());
        // The leading /home comes from startup; the "my" page is tracked as /home/my-logout when
        // logged out and /home/my when logged in.
        assertEquals("[/home, /home/study, /home/my-logout, /home/home]", pageViews().toString());
    }

    @Test
    public void jumpsWhenLoggedIn() {
        start("1001");
        assertTrue(vmBound());
        jump(4);
        // Jump indexes map to pages as traced here: 4→3, 5→4, 2→2, 3→1.
        assertEquals(3, shown());
        jump(5);
        assertEquals(4, shown());
        jump(2);
        assertEquals(2, shown());
        jump(3);
        assertEquals(1, shown());
        // Jump 7 changes nothing checked here, and jump 6 starts the AI web page for result
        // without changing the shown page or sending an event.
        jump(7);
        jump(6);
        ShadowActivity.IntentForResult ai = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10011, ai.requestCode);
        assertEquals(RNActivity.class.getName(), ai.intent.getComponent().getClassName());
        assertEquals("WebviewPage", ai.intent.getStringExtra("path"));
        assertTrue(ai.intent.getStringExtra("params").contains(Constant.AI_URL));
        assertEquals(1, shown());
        assertEquals("[switchTab{\"index\":3}, updatePoints{}, switchTab{\"index\":4}, switchTab{\"index\":2}, switchTab{\"index\":1}]", events.toString());
        assertTrue(pageViews().containsAll(List.of("/home/application", "/home/my")));
    }

    @Test
    public void loginResult() {
        start(null);
        tap(R.id.men4);
        tap(R.id.men3);
        assertTrue(loginStarted() && ((RadioButton) a.findViewById(R.id.men3)).isChecked());
        MyIntentModule module = ((RRTApplication) app).getReactContext().getNativeModule(MyIntentModule.class);
        module.startAccountLoginActivity();
        // A result with result=false puts the check back on the previous tab men4 and leaves
        // MainVM unbound.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", false));
        assertTrue(((RadioButton) a.findViewById(R.id.men4)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.men3)).isChecked());
        assertFalse(vmBound());
        events.clear();
        SharedPreferencesUtil.get(app).setCache("userId", "1001");
        module.startAccountLoginActivity();
        // With a userId cached and result=true, the activity sends login with that id, then
        // updatePoints, then switches to page 4 and binds MainVM.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", true));
        idle();
        assertEquals("[login{\"userId\":\"1001\"}, updatePoints{}, switchTab{\"index\":4}]", events.toString());
        assertEquals(4, shown());
        assertTrue(vmBound());
    }

    @Test
    public void aiTabIconTakesTheGivenSize() {
        start(null);
        RadioButton ai = a.findViewById(R.id.menu_ai);
        // The last two arguments become the icon drawable's bounds, 30 wide and 15 high.
        GradientTextHelper.setGradientTextWithIcon(ai, "AI", Color.BLUE, Color.CYAN, R.mipmap.ic_gc, 30, 15);
        ImageSpan icon = ((Spanned) ai.getText()).getSpans(0, ai.length(), ImageSpan.class)[0];
        assertEquals(new Rect(0, 0, 30, 15), icon.getDrawable().getBounds());
    }

    @Test
    public void badgeGoesOnItsTab() {
        start(null);
        // Delivered without idling; a BadgeInfo with first value 2 tags men3, not men2, with the
        // count 7.
        EventBus.getDefault().post(new BadgeInfo(2, 7));
        assertEquals(7, a.findViewById(R.id.men3).getTag(R.id.badge));
        assertNull(a.findViewById(R.id.men2).getTag(R.id.badge));
    }
}
