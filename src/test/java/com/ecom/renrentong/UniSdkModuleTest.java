/*
 * Stores four user fields in SharedPreferencesUtil and checks that UniSdkModule's getters answer
 * them, and an empty string for relid, which was never stored.
 */
package com.ecom.renrentong;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class UniSdkModuleTest {
    @Test
    public void answersTheStoredUserOrEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.get(app);
        prefs.setCache("userId", "1001");
        prefs.setCache("loginName", "zhang");
        prefs.setCache("role", "teacher");
        prefs.setCache("mobile", "13800000000");
        UniSdkModule module = new UniSdkModule();
        // An SDK instance on the app context is set before any getter is called.
        module.mUniSDKInstance = new UniSDKInstance(app);
        assertEquals("1001", module.getUserId());
        assertEquals("zhang", module.getLoginName());
        assertEquals("teacher", module.getRole());
        assertEquals("13800000000", module.getMobile());
        // A key never stored reads as an empty string, not null.
        assertEquals("", module.getRelid());
    }
}
