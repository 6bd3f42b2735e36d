/*
 * Launches RNActivity through Robolectric and checks what it hands to React Native and to its
 * caller: the launch path and params in the root view's props, the eye-care overlay, the LoginPage
 * result, and when a push token reaches JS. setUp resets the test server and runs
 * RRTApplication.init as a first launch. Each activity comes from start, which puts path and
 * params extras on the intent. The public static find and props helpers walk the decor view
 * depth-first to reach the ReactRootView.
 */
package com.ecom.renrentong.react;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.utils.EyeCareColorUtil;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.pushManager.AppPushManager;
import com.ecom.renrentong.react.module.MyIntentModule;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class RNActivityTest {
    private Application app;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesUtil.get(app);
        sp.setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) app).init();
    }

    /**
     * setup() runs the activity through create, start and resume, so the root view and its props
     * exist when this returns.
     */
    private ActivityController<RNActivity> start(String path, String params) {
        Intent i = new Intent(app, RNActivity.class).putExtra("path", path).putExtra("params", params);
        return Robolectric.buildActivity(RNActivity.class, i).setup();
    }

    /**
     * Pre-order search: the view itself is tested before its children, and the first match in
     * child order wins. Returns null when nothing in the tree matches.
     */
    public static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), p);
            if (t != null) return t;
        }
        return null;
    }

    public static Bundle props(RNActivity a) {
        // Reads the props of the first ReactRootView under the decor view; if there is none, the
        // call on the null result throws.
        return ((ReactRootView) find(a.getWindow().getDecorView(), v -> v instanceof ReactRootView)).getAppProperties();
    }

    /**
     * Stores the cookie under sso_set_cookie before launching, because the activity reads it when
     * building props. Always launches WebviewPage and checks that the path arrives unchanged.
     */
    private String launchParams(String cookie, String params) {
        sp.setCache("sso_set_cookie", cookie);
        Bundle b = props(start("WebviewPage", params).get());
        assertEquals("WebviewPage", b.getString("RN_launch_path"));
        return b.getString("RN_launch_params");
    }

    @Test
    public void launchParamsCarryTheStoredCookie() {
        // With no cookie, params pass through as given, null included. With cookie c1, empty
        // params become {"setCookie":"c1"} and a JSON object gains a setCookie key. Plain a=1 is
        // wrapped as original plus token, and text that starts with a brace but is not JSON gets
        // &setCookie=c1 appended.
        assertNull(launchParams(null, null));
        assertEquals("a=1", launchParams(null, "a=1"));
        assertEquals("{\"setCookie\":\"c1\"}", launchParams("c1", ""));
        assertEquals("{\"url\":\"u\",\"setCookie\":\"c1\"}", launchParams("c1", "{\"url\":\"u\"}"));
        assertEquals("{\"original\":\"a=1\",\"token\":\"c1\"}", launchParams("c1", "a=1"));
        assertEquals("{bad}&setCookie=c1", launchParams("c1", "{bad}"));
    }

    private int overlayColor(RNActivity a) {
        // The overlay is the first view whose class is exactly FrameLayout and that has no
        // children; its background must be a ColorDrawable.
        View overlay = find(a.getWindow().getDecorView(), v -> v.getClass() == FrameLayout.class && ((FrameLayout) v).getChildCount() == 0);
        return ((ColorDrawable) overlay.getBackground()).getColor();
    }

    @Test
    public void eyeCareFollowsTheSettingAndJs() {
        sp.setCache("IS_EYE_CARE_OPEN", true);
        RNActivity a = start("HomePage", null).get();
        // With IS_EYE_CARE_OPEN set, the overlay starts at filter level 30. Turning the mode off
        // from JS clears the overlay at once and stores "false" as a string, and a new activity
        // then opens transparent.
        assertEquals(EyeCareColorUtil.getFilterColor(30), overlayColor(a));
        MyIntentModule im = ((RRTApplication) app).getReactContext().getNativeModule(MyIntentModule.class);
        im.setEyeCareMode(false);
        assertEquals(Color.TRANSPARENT, overlayColor(a));
        assertEquals("false", sp.getString("IS_EYE_CARE_OPEN"));
        assertEquals(Color.TRANSPARENT, overlayColor(start("HomePage", null).get()));
    }

    @Test
    public void loginPageReturnsItsResult() {
        sp.setCache("userId", null);
        ActivityController<RNActivity> c = start("LoginPage", null);
        // Each pause and resume re-checks the login. With no userId the result is false and the
        // page stays open; once userId is set, resume answers true and finishes.
        c.pause().resume();
        assertFalse(shadowOf(c.get()).getResultIntent().getBooleanExtra("result", true));
        assertFalse(c.get().isFinishing());
        sp.setCache("userId", "u1");
        c.pause().resume();
        assertTrue(shadowOf(c.get()).getResultIntent().getBooleanExtra("result", false));
        assertTrue(c.get().isFinishing());
        RNActivity back = start("LoginPage", null).get();
        // Back does not finish the page at once. It finishes only when the main looper runs the
        // posted work, with result false.
        back.onBackPressed();
        assertFalse(back.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(back.isFinishing());
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("result", true));
    }

    @Test
    public void tokenReachesJsOnceTheContextExists() {
        // The token arrives before any React context exists and must be held until the activity
        // creates one.
        AppPushManager.getInstance(app).onTokenReceived("tok1", 1);
        RRTApplication rrt = (RRTApplication) app;
        assertNull(rrt.getReactContext());
        start("HomePage", null);
        List<Object> got = new ArrayList<>();
        rrt.getReactContext().addJSEventListener((name, data) -> got.add(name + ((WritableMap) data).toHashMap().get("deviceIdentifier")));
        // The event is delayed: nothing has been emitted after 3.9 s of idling, and it arrives
        // exactly once by 4.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("onTokenReceivedtok1"), got);
    }
}
