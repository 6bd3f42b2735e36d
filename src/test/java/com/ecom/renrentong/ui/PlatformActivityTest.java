/*
 * Checks that a JS call naming PlatformActivity by class opens it, and how two of its controls
 * behave. The ll_6 tile finishes the page and starts an RNActivity on WebviewPage whose JSON
 * launch params carry a url and a title. The close button only finishes the page. Setup follows
 * the other tests: reset the server, cache the first-launch flag, run init, then host an
 * RNActivity.
 */
package com.ecom.renrentong.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.react.RNActivityTest;
import com.ecom.renrentong.react.module.MyIntentModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    @Test
    public void tileFromJsOpensItsWebviewPage() throws Exception {
        TestServer.SERVER.reset();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) app).init();
        RNActivity rn = Robolectric.buildActivity(RNActivity.class, new Intent(app, RNActivity.class).putExtra("path", "HomePage")).setup().get();
        ((RRTApplication) app).getReactContext().getNativeModule(MyIntentModule.class)
                .startActivityFromJS("com.ecom.renrentong.ui.PlatformActivity", "", "");
        Intent toPlatform = shadowOf(rn).getNextStartedActivity();
        PlatformActivity p = Robolectric.buildActivity(PlatformActivity.class, toPlatform).setup().get();
        p.findViewById(R.id.ll_6).performClick();
        assertTrue(p.isFinishing());
        // The page's intent is read from the application's queue rather than from p's shadow.
        Intent toPage = shadowOf(app).getNextStartedActivity();
        // Builds the started RNActivity so RNActivityTest.props can read the launch path and
        // params it was given.
        Bundle props = RNActivityTest.props(Robolectric.buildActivity(RNActivity.class, toPage).setup().get());
        assertEquals("WebviewPage", props.getString("RN_launch_path"));
        JSONObject params = JSONObject.parseObject(props.getString("RN_launch_params"));
        assertEquals("https://basic.jx.smartedu.cn/rrt-app/?activeName=zxx", params.getString("url"));
        assertEquals("江西中小学智慧教育平台", params.getString("title"));
        // A second instance from the same intent is needed because p is already finishing.
        PlatformActivity closed = Robolectric.buildActivity(PlatformActivity.class, toPlatform).setup().get();
        closed.findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());
    }
}
