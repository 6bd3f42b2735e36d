/*
 * Portrait screen with eight tappable rows and a close button. Tapping a row opens the React
 * Native route "/main/RNActivity" at path "WebviewPage". It passes a JSON string holding the url
 * and title at that row's position, then closes this screen. Rows, urls and titles are matched
 * only by index. The order rows are added in listener() must line up with both lists.
 */
package com.ecom.renrentong.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ecom.renrentong.databinding.ActivityPlatformLayoutBinding;
import com.ecom.renrentong.ouicore.base.BaseActivity;
import com.ecom.renrentong.ouicore.utils.OnDedrepClickListener;
import com.ecom.renrentong.vm.PlatformVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformActivity extends BaseActivity<PlatformVM, ActivityPlatformLayoutBinding> implements View.OnClickListener {

    /**
     * Parallel to titles and to the row order in views; each list holds eight entries, so index i
     * means one platform in all three.
     */
    private List<String> urls = Arrays.asList("https://www.smartedu.cn/", "https://www.smartedu.cn/home/province?name=%E4%B8%AD%E5%B0%8F%E5%AD%A6", "https://www.smartedu.cn/home/province?name=%E8%81%8C%E6%95%99", "https://www.smartedu.cn/home/province?name=%E9%AB%98%E6%95%99"
            , "https://basic.jx.smartedu.cn/rrt-app/homeTab?activeName=smarteduRead", "https://basic.jx.smartedu.cn/rrt-app/?activeName=zxx", "https://basic.jx.smartedu.cn/rrt-app/?activeName=zhijiao", "https://basic.jx.smartedu.cn/rrt-app/?activeName=gaojiao");
    private List<String> titles = Arrays.asList("国家智慧教育公共服务平台", "国家中小学智慧教育平台", "国家职业教育智慧教育平台", "国家高等教育智慧教育平台", "国家智慧教育读书平台"
            , "江西中小学智慧教育平台", "江西职业教育智慧教育平台", "江西高等教育智慧教育平台");
    /**
     * Filled by listener() in ll1 to ll8 order; onClick relies on this order to map a tapped row
     * to its index.
     */
    private List<LinearLayout> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait orientation is requested before the base class builds the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        ActivityPlatformLayoutBinding binding = ActivityPlatformLayoutBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        // Runs after the binding is handed to the base class, because it reaches the rows through
        // the base class's view field.
        listener();
    }

    private void listener() {
        view.ll1.setOnClickListener(this);
        views.add(view.ll1);
        view.ll2.setOnClickListener(this);
        views.add(view.ll2);
        view.ll3.setOnClickListener(this);
        views.add(view.ll3);
        view.ll4.setOnClickListener(this);
        views.add(view.ll4);
        view.ll5.setOnClickListener(this);
        views.add(view.ll5);
        view.ll6.setOnClickListener(this);
        views.add(view.ll6);
        view.ll7.setOnClickListener(this);
        views.add(view.ll7);
        view.ll8.setOnClickListener(this);
        views.add(view.ll8);
        // Close only finishes this screen, with no navigation.
        view.close.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finds the tapped row by comparing view ids. For example, tapping ll3 matches at i = 2
        // and sends the third url and title.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getId() == id) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", urls.get(i));
                    jsonObject.put("title", titles.get(i));
                    // params is a JSON string like {"url": ..., "title": ...}, which the React
                    // Native side reads for the web page.
                    ARouter.getInstance().build("/main/RNActivity").withString("path", "WebviewPage").withString("params", jsonObject.toString()).navigation();
                    // The chooser closes after the route starts. If building or navigating throws,
                    // the catch swallows it and the screen stays open.
                    finish();
                } catch (Exception e) {
                }
            }
        }
    }
}
