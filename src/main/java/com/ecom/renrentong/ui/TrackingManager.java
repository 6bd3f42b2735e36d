/*
 * Sends analytics events through a Snowplow tracker created when this object is built. The tracker
 * posts to a fixed collector endpoint under namespace "sp". Page views, button clicks and logins
 * each become one event. Every event gets a user context entity built fresh from shared
 * preferences, so it reflects the values stored at tracking time. Page views are sent only by
 * trackPageView, because automatic screen-view tracking is turned off.
 */
package com.ecom.renrentong.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ecom.renrentong.ouicore.entity.UsersInfo;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.snowplowanalytics.snowplow.Snowplow;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.PageView;
import com.snowplowanalytics.snowplow.event.SelfDescribing;
import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.HashMap;
import java.util.Map;

public class TrackingManager {

    /**
     * Set once in the constructor; every track method uses it without a null check.
     */
    private TrackerController tracker;
    private Context context;

    public TrackingManager(Context context) {
        this.context = context;
        initializeSnowplow();
    }

    private void initializeSnowplow() {
        // 配置Snowplow网络
        NetworkConfiguration networkConfig = new NetworkConfiguration(
                "https://tracking.example:8110/receiver/api/v2/message", HttpMethod.POST);

        // 配置Tracker
        TrackerConfiguration trackerConfig = new TrackerConfiguration("YOUR_APP_ID")
                .base64encoding(true)
                .exceptionAutotracking(true)  // 全局异常捕获
                .screenViewAutotracking(false) // 关闭页面浏览自动跟踪
                .screenEngagementAutotracking(false); // 禁用 ScreenEngagement

        // The application id given to TrackerConfiguration is sent with every event from this
        // tracker.
        tracker = Snowplow.createTracker(context, "sp", networkConfig, trackerConfig);

    }

    /**
     * 手动触发页面浏览事件
     */
    public void trackPageView(String screenName,String pageTitle) {
            // A null or empty screen name becomes "/"; pageTitle is passed as given, even when
            // null.
            if (screenName == null || "".equals(screenName)) screenName = "/";
            PageView pageView = new PageView(screenName);
            pageView.pageTitle(pageTitle);

            // 添加用户上下文信息到页面浏览事件
            SelfDescribingJson userContext = createUserContext();
            // The user context is added to the event's entity list, so it travels with this page
            // view.
            pageView.getEntities().add(userContext);

            tracker.track(pageView);
    }
    public void trackButtonClick() {
        // The map stays empty, so a click event carries only its schema and the user context.
        Map<String, Object> buttonClickMap = new HashMap<>();
        SelfDescribingJson buttonClickContext = new SelfDescribingJson(
                "iglu:com.jxeduyun.tracking/button_click/jsonschema/1-0-0",
                buttonClickMap
        );

        SelfDescribing event = new SelfDescribing(buttonClickContext);

        // 添加用户上下文信息
        SelfDescribingJson userContext = createUserContext();
        event.getEntities().add(userContext);

        tracker.track(event);
    }

    /**
     * 登录成功事件追踪
     */
    public void trackLogin() {
        // 构建 login 事件数据
        Map<String, Object> loginMap = new HashMap<>();
        // The values are fixed, so this method records only successful logins: url "/login", a
        // success flag and an empty failure reason.
        loginMap.put("$url", "/login");
        loginMap.put("$result_flag", "成功");
        loginMap.put("$failure_reason", "");

        SelfDescribingJson loginContext = new SelfDescribingJson(
                "iglu:com.jxeduyun.tracking/login/jsonschema/1-0-0",
                loginMap
        );

        SelfDescribing event = new SelfDescribing(loginContext);

        // 添加用户上下文信息
        SelfDescribingJson userContext = createUserContext();
        event.getEntities().add(userContext);

        tracker.track(event);
    }



    /**
     * 创建用户上下文信息
     */
    private SelfDescribingJson createUserContext() {
        Map<String, Object> userMap = new HashMap<>();

        // 从SharedPreferences获取用户ID
        String userId = SharedPreferencesUtil.get(context).getString("relid");
        userMap.put("userId", userId);

        // 从appUserInfo获取用户姓名
        try {
            String appUserInfo = SharedPreferencesUtil.get(context).getString("appUserInfo");
            // If reading or parsing appUserInfo, or getting the nickname, throws, the catch uses
            // the stored loginName as userName instead.
            UsersInfo userInfo = JSON.parseObject(appUserInfo, UsersInfo.class);
            userMap.put("userName", userInfo.getNickName());
        } catch (Exception e) {
            // 如果无法获取昵称，使用登录名作为备选
            String loginName = SharedPreferencesUtil.get(context).getString("loginName");
            userMap.put("userName", loginName);
        }

        // 从SharedPreferences获取用户类型
        String userType = SharedPreferencesUtil.get(context).getString("role");
        userMap.put("userType", userType);

        // Returns the user_context entity with userId, userName and userType, ready to add to any
        // event.
        return new SelfDescribingJson(
                "iglu:com.jxeduyun.tracking/user_context/jsonschema/1-0-0",
                userMap
        );
    }


}
