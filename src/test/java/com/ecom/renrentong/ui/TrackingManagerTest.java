/*
 * Checks that TrackingManager attaches a user context entity to each event, built from cached
 * preferences when that event is tracked. The relid, loginName and role values become userId,
 * userName and userType. Once appUserInfo holds a nickName, that name is used as userName instead
 * of loginName. An empty page path is recorded as "/". Events are read back from the tracker named
 * "sp".
 */
package com.ecom.renrentong.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.snowplowanalytics.snowplow.Snowplow;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.event.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {
    @Test
    public void eventsCarryTheUserContext() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.get(app);
        prefs.setCache("relid", "r1");
        prefs.setCache("role", "teacher");
        prefs.setCache("loginName", "zs");
        TrackingManager tracking = new TrackingManager(app);
        tracking.trackPageView("", "首页");
        prefs.setCache("appUserInfo", "{\"nickName\":\"张三\"}");
        tracking.trackLogin();
        List<Event> events = Snowplow.getTracker("sp").getTrackedEvents();
        assertEquals("/", ((PageView) events.get(0)).getPageUrl());
        assertEquals(Map.of("userId", "r1", "userName", "zs", "userType", "teacher"), events.get(0).getEntities().get(0).getData());
        assertEquals("张三", ((Map<?, ?>) events.get(1).getEntities().get(0).getData()).get("userName"));
    }
}
