package com.ecom.renrentong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.widget.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void firstLaunch() throws Exception {
        TestServer.SERVER.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyPolicyDialog d = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        d.getMainView().btnConfirm.performClick();
        PrivacyPolicyDialog age = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        age.getMainView().btnConfirm.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TestServer.await(() -> TestServer.SERVER.records.size() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.men2).performClick();
        System.out.println("OK " + TestServer.SERVER.records);
    }
}
