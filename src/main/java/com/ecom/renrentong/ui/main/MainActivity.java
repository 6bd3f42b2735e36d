/*
 * Hosts the app's bottom-tab shell, where five radio buttons switch between native and React
 * Native fragments stacked in one container, and one button opens the AI page in a separate
 * activity. Each tab click checks the login state saved in shared preferences, then lazily builds
 * its fragment and shows it through switchFragment. switchFragment records the page number in
 * mCurrentTabIndex and reports each tab change to JavaScript, except the first home display. Login
 * results come back through onActivityResult, which notifies JavaScript and rebinds the view
 * model. Badge updates arrive over EventBus, and React Native permission requests are relayed
 * through a stored listener.
 */
package com.ecom.renrentong.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.databinding.ActivityMainBinding;
import com.ecom.renrentong.model.BadgeInfo;
import com.ecom.renrentong.ouicore.base.BaseActivity;
import com.ecom.renrentong.ouicore.base.BaseFragment;
import com.ecom.renrentong.ouicore.utils.Common;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.react.fragment.HomeFragment;
import com.ecom.renrentong.react.fragment.RNFragment;
import com.ecom.renrentong.react.module.MyIntentModule;
import com.ecom.renrentong.react.module.QuickLogin;
import com.ecom.renrentong.util.GradientTextHelper;
import com.ecom.renrentong.vm.MainVM;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.xinstall.XInstall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainVM, ActivityMainBinding> implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private RadioButton previousSelectedRadiaButton;
    private RadioButton selectedRadiaButton;
    /**
     * Page number of the fragment now shown. It starts at 0, which matches no page, so the first
     * switchFragment call is never skipped.
     */
    private int mCurrentTabIndex;
    /**
     * Page numbers used with these fragments are home 1, study 2, application 3, personal (logged
     * in) 4 and personal (logged out) 5. lastFragment is the one currently shown, so the next
     * switch can hide it.
     */
    private BaseFragment homeFragment, studyfragment, applicationFragment, personalFragment, conversationListFragment,
            personalFragmentWithLogout, aifragment, lastFragment;

    /**
     * Badge targets in a fixed order: study, home, application, personal and AI, so setBadge index
     * 0 is the study tab and 4 is the AI tab.
     */
    private RadioButton[] menus;
    private Context context;
    /**
     * Both launchers are created as field initializers, so they exist before onCreate runs.
     * HomeFragment receives the first one, and React Native code reaches the second one through
     * getResultLauncherIntent.
     */
    private ActivityResultLauncher<Intent> resultLauncher = Common.getCaptureActivityLauncher(this);
    private ActivityResultLauncher<Intent> resultLauncherForRN = MyIntentModule.getCaptureActivityLauncher(this);

    /**
     * Holds only the most recent React Native permission request's listener. A newer request
     * replaces an older one.
     */
    private PermissionListener permissionListener;
    private boolean hasShoot = false;
    /**
     * Suppresses the switchTab event for the initial home display in init. It is cleared the first
     * time page 1 is shown.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 用户已登陆信息加载
        String userId = SharedPreferencesUtil.get(this).getString("userId");
        // The view model is bound only for a logged-in user. After a later login, onActivityResult
        // binds it.
        if (!TextUtils.isEmpty(userId)) {
            bindVM(MainVM.class);
        }
        bindViewDataBinding(ActivityMainBinding.inflate(getLayoutInflater()));
        // Passes null instead of savedInstanceState, so the fragment manager starts without
        // restored fragments and init() builds the tabs fresh.
        super.onCreate(null);
        setLightStatus();
        // AI按钮
        view.menuAi.post(new Runnable() {
            @Override
            public void run() {
                try{
                    setGifToRadioButton(view.menuAi, R.raw.ai);
                    // 获取屏幕密度
                    float density = getResources().getDisplayMetrics().density;

                    GradientTextHelper.setGradientTextWithIcon(
                            view.menuAi,                        // AI按钮
                            getString(R.string.ainame),         // 文本内容
                            Color.parseColor("#84A8FF"),        // 渐变起始色
                            Color.parseColor("#25B2EA"),        // 渐变结束色
                            R.mipmap.ic_gc,                     // 文字左侧图标
                            (int)(24 * density),                // 图标宽度
                            (int)(12 * density)                 // 图标高度
                    );
                } catch (Exception e) {
                    Log.e("MainActivity", "setGradientTextWithIcon:" + e.getMessage());
                }
            }
        });

        // init must run before click, so that the fragments and menus exist before any click can
        // reach them.
        init();
        click();
        MainVM.checkVersionUpgrade(this);

        // Paired with the unregister call in onDestroy. Without that call, EventBus would keep a
        // reference to this activity.
        EventBus.getDefault().register(this); //注册事件

        context = this;
    }


    /**
     * Loads an animated GIF into the top drawable slot of a radio button at a fixed 70x50 dp size.
     */
    private void setGifToRadioButton(RadioButton radioButton, int gifResId) {
        try {

            // 检查 Activity 是否活着
            if (isFinishing() || isDestroyed()) {
                Log.w("MainActivity", "Activity is finishing or destroyed, skip loading GIF");
                return;
            }


            // 获取屏幕密度
            float density = getResources().getDisplayMetrics().density;
            // For example, at a density of 3.0 this gives 210 by 150 pixels. The cast truncates
            // fractional results.
            int widthPx = (int)(70 * density);  // 70dp 转换成实际像素
            int heightPx = (int)(50 * density); // 50dp 转换成实际像素

            Glide.with(this)
                .asGif()
                .load(gifResId)
                .override(widthPx, heightPx)  // 同时设置宽高
                .into(new CustomTarget<GifDrawable>() {
                    private Handler handler;
                    private Runnable restartRunnable;

                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        try{
                            // 设置边界
                            resource.setBounds(0, 0, widthPx, heightPx);

                            // 设置为顶部图片
                            radioButton.setCompoundDrawables(null, resource, null, null);

                            // 设置边距
                            radioButton.setCompoundDrawablePadding(0);

                            // 立即开始播放，不等待
                            resource.start();
                        } catch (Exception e) {
                            Log.e("MainActivity", "setGifToRadioButton-resource:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        } catch (Exception e) {
            Log.e("MainActivity", "setGifToRadioButton:" + e.getMessage());
        }
    }

    /**
     * Can be called from any thread. The badge is drawn on the UI thread. index must be 0 to 4 in
     * the order of menus. Any other value throws inside the runnable.
     */
    public void setBadge(int index, int number) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.buildBadgeView(context, menus[index], number);
            }
        });
    }

    private void init() {
        // This array is separate from the local arrays in clickListener and onResume, but it has
        // the same button order.
        menus = new RadioButton[]{view.men2, view.menuHome, view.men3, view.men4, view.menuAi};
        homeFragment = HomeFragment.newInstance();

        HomeFragment mHomeFragment = (HomeFragment) homeFragment;
        mHomeFragment.setResultLauncher(resultLauncher);

        JSONObject jsonObject = new JSONObject();
        // The study tab is built up front as a React Native webview page with this URL as its
        // launch parameter.
        jsonObject.put("url", "https://basic.jx.smartedu.cn/rrt-app/");

        Bundle initialProperties = new Bundle();
        initialProperties.putString("RN_launch_path", "WebviewPage");
        initialProperties.putString("RN_launch_params", jsonObject.toString());

        studyfragment = new RNFragment.Builder("ReactNativeApp").setLaunchOptions(initialProperties).build();
        if (studyfragment != null) {
            studyfragment.setPage(2);
        }

        // Both selection fields start on the home button. switchFragment then shows home, sets
        // mCurrentTabIndex to 1, and the switchTab event is suppressed by isFirstLoad.
        if (homeFragment != null) {
            homeFragment.setPage(1);
            selectedRadiaButton = view.menuHome;
            previousSelectedRadiaButton = view.menuHome;
            switchFragment(homeFragment);
        }

        ((RRTApplication) getApplication()).getTracker().trackPageView("/home", "首页");

        ((RRTApplication) getApplication()).initPush();
    }


    private void click() {
        view.men2.setOnClickListener(clickListener);
        view.men3.setOnClickListener(clickListener);
        view.men4.setOnClickListener(clickListener);
        view.menuHome.setOnClickListener(clickListener);
        view.menuAi.setOnClickListener(clickListener);
    }

    /**
     * Shared by all five tab buttons. Each branch compares v against one button, so only one
     * branch does work per click. The AI branch and the login-required early returns leave the
     * checked state and the selection fields unchanged.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButton[] radioButtons = new RadioButton[]{view.men2, view.menuHome, view.men3, view.men4, view.menuAi};
            String userId = SharedPreferencesUtil.get(MainActivity.this).getString("userId");

            // The AI tab opens RNActivity for result with request code 10011 instead of switching
            // fragments. For a logged-out user it starts one-tap login.
            if (v == view.menuAi) {
                // 判断是否登录
                if (TextUtils.isEmpty(userId)) {
                    doLogin();
                    return;
                } else {
                    XInstall.reportEvent("event-ai", 1);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", Constant.AI_URL);
                        jsonObject.put("title", "");

                        ARouter.getInstance().build("/main/RNActivity")
                                .withString("path", "WebviewPage")
                                .withString("params", jsonObject.toString()).navigation(MainActivity.this, 10011);
                        ((RRTApplication) getApplication()).getTracker().trackPageView("/home/ai", "首页-AI");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }

            if (v == view.men2) {
                XInstall.reportEvent("event-study", 1);
                // Rebuilds the study fragment only if init did not produce one. In either case the
                // fragment is created once and reused.
                if (studyfragment == null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "https://basic.jx.smartedu.cn/rrt-app/");

                    Bundle initialProperties = new Bundle();
                    initialProperties.putString("RN_launch_path", "WebviewPage");
                    initialProperties.putString("RN_launch_params", jsonObject.toString());

                    studyfragment = new RNFragment.Builder("ReactNativeApp").setLaunchOptions(initialProperties).build();
                    studyfragment.setPage(2);
                }
                switchFragment(studyfragment);
                ((RRTApplication) getApplication()).getTracker().trackPageView("/home/study", "首页-学习");
            }

            if (v == view.men3) {
                //判断是否登录
                if (TextUtils.isEmpty(userId)) {
                    doLogin();
                    return;
                } else {
                    XInstall.reportEvent("event-application", 1);

                    if (applicationFragment == null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", SharedPreferencesUtil.get(MainActivity.this).getString("userId"));
                        Bundle initialProperties = new Bundle();
                        initialProperties.putString("RN_launch_path", "applicationfragment");
                        initialProperties.putString("RN_launch_params", jsonObject.toString());
                        applicationFragment = new RNFragment.Builder("ReactNativeApp").setLaunchOptions(initialProperties).build();
                        applicationFragment.setPage(3);
                    }
                    switchFragment(applicationFragment);
                    ((RRTApplication) getApplication()).getTracker().trackPageView("/home/application", "首页-应用");
                }
            }

            if (v == view.men4) {
                // Asks JavaScript to refresh points before the personal tab is shown.
                updatePoints();

                XInstall.reportEvent("event-my", 1);

                Bundle initialProperties = new Bundle();
                JSONObject jsonObject = new JSONObject();
                // Logged-in and logged-out users get separate, separately cached fragments (pages
                // 4 and 5), so logging in shows a different fragment instead of reusing the
                // logged-out one.
                if (TextUtils.isEmpty(userId)) {
                    initialProperties.putString("RN_launch_path", "myfragmentlogout");

                    if (personalFragmentWithLogout == null) {
                        personalFragmentWithLogout = new RNFragment.Builder("ReactNativeApp").setLaunchOptions(initialProperties).build();
                        personalFragmentWithLogout.setPage(5);
                    }
                } else {
                    jsonObject.put("userId", userId);
                    initialProperties.putString("RN_launch_path", "myfragment");

                    if (personalFragment == null) {
                        personalFragment = new RNFragment.Builder("ReactNativeApp").setLaunchOptions(initialProperties).build();
                        personalFragment.setPage(4);
                    }
                }

                initialProperties.putString("RN_launch_params", jsonObject.toString());

                if (TextUtils.isEmpty(userId)) {
                    switchFragment(personalFragmentWithLogout);
                    ((RRTApplication) getApplication()).getTracker().trackPageView("/home/my-logout", "首页-我的-未登录");
                } else {
                    switchFragment(personalFragment);
                    ((RRTApplication) getApplication()).getTracker().trackPageView("/home/my", "首页-我的");
                }
            }

            if (v == view.menuHome) {
                XInstall.reportEvent("event-home", 1);

                // The home page number is reset to 1 before each switch back to home.
                homeFragment.setPage(1);
                switchFragment(homeFragment);
                ((RRTApplication) getApplication()).getTracker().trackPageView("/home/home", "首页-首页");
            }

            // Checks only the clicked button. This runs only for the tab branches that did not
            // return early.
            for (int i = 0; i < 5; i++) {
                RadioButton r = radioButtons[i];
                r.setChecked(r == v);
            }

            // Both fields end up holding the same button, so the button re-clicked in
            // onActivityResult is the last tab that completed a click.
            previousSelectedRadiaButton = (RadioButton) v;
            selectedRadiaButton = previousSelectedRadiaButton;
        }
    };

    /**
     * Shows targetFragment in fragment_container and hides the previous one. Fragments are added
     * once and then only hidden or shown, so each keeps its state. Errors are printed and
     * otherwise ignored.
     */
    private void switchFragment(final BaseFragment targetFragment) {
        try {
            // Clicking the tab that is already current does nothing. The page comparison also
            // blocks the switch when two fragments share a page number.
            if (null == targetFragment || targetFragment.isVisible() || mCurrentTabIndex == targetFragment.getPage()) {
                return;
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transcation = fm.beginTransaction();

            if (!targetFragment.isAdded()) {
                transcation.add(R.id.fragment_container, targetFragment);
            }

            if (null != lastFragment) {
                transcation.hide(lastFragment);
            }

            // commit() is asynchronous, but lastFragment and mCurrentTabIndex are updated at once.
            // For example, going from home to study hides home, shows study, sets the index to 2
            // and emits switchTab with index 2.
            transcation.show(targetFragment).commit();
            lastFragment = targetFragment;

            mCurrentTabIndex = targetFragment.getPage();
            sendSwitchTabEvent(mCurrentTabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // 10011 is the AI tab's request code. A true "result" extra means login succeeded. The
            // user ID is then sent to JavaScript, the last tab is re-clicked, and the view model
            // is bound and its view setup run again. Otherwise the same last tab is re-clicked.
            if (requestCode == 10011) {
                boolean result = data.getBooleanExtra("result", false);
                if (result) {
                    String userId = SharedPreferencesUtil.get(this).getString("userId");
                    sendLoginEvent(userId);

                    selectedRadiaButton.callOnClick();

                    bindVM(MainVM.class);
                    viewCreate();
                } else {
                    previousSelectedRadiaButton.callOnClick();
                }
            }
        }
    }

    /**
     * Emits a JavaScript "login" event carrying the user ID. This relies on the application's
     * React context being available.
     */
    public void sendLoginEvent(String userId) {
        WritableMap params = Arguments.createMap();
        params.putString("userId", userId);

        ReactContext mReactContext = ((RRTApplication) getApplication()).getReactContext();

        mReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("login", params);
    }

    /**
     * Emits a JavaScript "switchTab" event with the page number. The first display of page 1 is
     * skipped once, and failures are printed rather than thrown.
     */
    private void sendSwitchTabEvent(int index) {
        if (index == 1 && isFirstLoad) {
            isFirstLoad = false;
            return;
        }

        try {
            WritableMap params = Arguments.createMap();
            params.putInt("index", index);

            ReactContext mReactContext = ((RRTApplication) getApplication()).getReactContext();
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

            if (jsModule != null) {
                jsModule.emit("switchTab", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新积分
     */
    private void updatePoints() {
        // The event carries an empty map. It only signals JavaScript to refresh.
        WritableMap params = Arguments.createMap();
        ReactContext mReactContext = ((RRTApplication) getApplication()).getReactContext();

        mReactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("updatePoints", params);
    }

    /**
     * Maps external indexes to tabs by simulating a click, so login checks and tracking still
     * apply. The mapping is 2 to study, 3 to home, 4 to application, 5 to personal and 6 to AI.
     * Any other index is ignored.
     */
    public void handleJump(int index) {
        switch (index) {
            case 2:
                view.men2.callOnClick();
                break;
            case 3:
                view.menuHome.callOnClick();
                break;
            case 4:
                view.men3.callOnClick();
                break;
            case 5:
                view.men4.callOnClick();
                break;
            case 6:
                view.menuAi.callOnClick();
                break;
        }
    }

    /**
     * @return 获取所在的tab文字
     */
    private String getTabText(int index) {
        // Labels follow the page numbers from setPage, and an unknown page gives an empty string.
        switch (index) {
            case 1:
                return "首页";
            case 2:
                return "学习";
            case 3:
                return "应用";
            case 4:
                return "我的_登录";
            case 5:
                return "我的_未登录";
        }

        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the checked state to the recorded selection on return to this activity. This
        // matters after the AI tab, which never becomes checked.
        RadioButton[] radioButtons = new RadioButton[]{view.men2, view.menuHome, view.men3, view.men4, view.menuAi};
        for (int i = 0; i < 5; i++) {
            RadioButton radioButton = radioButtons[i];
            radioButton.setChecked(radioButton == selectedRadiaButton);
        }
    }

    public ActivityResultLauncher<Intent> getResultLauncherIntent() {
        return resultLauncherForRN;
    }

    //接受到事件执行的方法
    @Subscribe
    public void messageReceived(BadgeInfo info) {
        setBadge(info.getIndex(), info.getBadge());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        try{
            // Stops the GIF started in onResourceReady by stopping every animatable compound
            // drawable on the AI button.
            Drawable[] drawables = view.menuAi.getCompoundDrawables();
            for (Drawable d : drawables) {
                if (d instanceof Animatable) {
                    ((Animatable) d).stop();
                }
            }
        } catch (IllegalArgumentException ile) {
            Log.w("MainActive", "Activity destroyed, skip loading");
        } catch (Exception e) {
            Log.e("MainActive", "onDestroy" + e.getMessage());
        }
    }


    /**
     * 调用一键登录授权功能
     */
    public void doLogin() {
        try {
            ReactContext mReactContext = ((RRTApplication) getApplication()).getReactContext();

            // Looks up the QuickLogin native module from the application's React context. If the
            // module is not registered, nothing happens.
            QuickLogin quickLoginModule = mReactContext.getNativeModule(QuickLogin.class);
            if (quickLoginModule != null) {
                quickLoginModule.login("正在打开登录页...");
            }
        } catch (Exception e) {
            Log.e("***", "err:" + e.getMessage());
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    public void setHomeLoadingGone() {
        // This assumes homeFragment is a HomeFragment, as init creates it.
        if (homeFragment != null) {
            ((HomeFragment) homeFragment).setLoadingGone();
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so that the callback below can reach it.
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards every result to the stored listener whatever the request code, including
        // results for requests it did not make.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
