/*
 * Runs the launch screen and decides where the user goes next. In dev builds it first sends this
 * device's ANDROID_ID to the view model; if vm.hasPermission answers false, it shows the ID with a
 * copy button and goes no further. Otherwise, and in every non-dev build, lancher checks the
 * IS_FIRST_LAUNCH_2 preference. A first launch walks through a consent dialog and an age dialog
 * into agreen; later launches go to init, which runs a five-second countdown over boot images
 * loaded by the view model. Forward exits go through skip to MainActivity, and onDestroy applies
 * the launcher alias chosen by vm.appIcon.
 */
package com.ecom.renrentong;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ecom.renrentong.databinding.ActivitySplashBinding;
import com.ecom.renrentong.model.BootImage;
import com.ecom.renrentong.ouicore.base.BaseActivity;
import com.ecom.renrentong.ouicore.im.IMUtil;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.widget.WebViewActivity;
import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.vm.SplashVM;
import com.ecom.renrentong.widget.PrivacyPolicyDialog;
import com.xinstall.XInstall;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity<SplashVM, ActivitySplashBinding> {

    /**
     * Skip button that shows the remaining seconds; it is looked up only in lancher, so it is null
     * on the dev path that stops at the device-ID panel.
     */
    private TextView cutdown;
    /**
     * Created only in updateViews, so it stays null on the first-launch dialog path and on the dev
     * path without permission; onDestroy null-checks it for that reason.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last value delivered by vm.appIcon; it stays 0 if nothing arrives, and 0 falls into
     * switchAppIcon's default branch, which re-enables SplashActivity itself.
     */
    private int appIcon = 0;


    /**
     * Wake-up callback passed to XInstall.getWakeUpParam from both updateViews and onNewIntent; it
     * reads the channel code, the "uo" and "co" custom entries and the wake-up time span from the
     * XAppData.
     */
    XWakeUpAdapter wakeUpAdapter = new XWakeUpAdapter() {
        @Override
        public void onWakeUp(XAppData appData) {
            String channelCode = appData.getChannelCode(); //获取渠道编号
            Map<String, String> extraData = appData.getExtraData(); //获取自定义数据
            String uo = extraData.get("uo");
            String co = extraData.get("co");
            long timeSpan = appData.getTimeSpan(); //获取唤醒耗时，（milliseconds）
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and portrait orientation are set before super.onCreate so they are in place
        // before any view is created.
        setTheme(R.style.TranslucentTheme);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bindVM(SplashVM.class);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 允许内容延伸到刘海屏的短边区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout mode field exists only from API 28, hence the version check; if setting
            // it fails, the error is only printed and startup continues.
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bindViewDataBinding(ActivitySplashBinding.inflate(getLayoutInflater()));
        // Dev builds set up the network early, then send ANDROID_ID to vm.getDeviceID; the answer
        // arrives through vm.hasPermission and decides whether launching continues.
        if (Constant.isDEV) {
            ((RRTApplication) getApplication()).initNet();
            String deviceID = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            view.btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(SplashActivity.this, deviceID);
                }
            });
            // True continues into lancher. False posts a change that reveals deviceLayout with the
            // ID, and the user can copy the ID with btnCopy; nothing else starts from here.
            vm.hasPermission.observe(this, hasPermission -> {
                Log.e("SplashActivity", "是否有权限：" + hasPermission);
                if (hasPermission) {
                    // 已有权限，启动App
                    lancher();
                } else {
                    // 没有权限时显示设备ID
                    view.deviceLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            view.deviceLayout.setVisibility(View.VISIBLE);
                            view.deviceText.setText("设备ID: " + deviceID);
                        }
                    });
                }
            });
            vm.getDeviceID(deviceID);
        } else {
            lancher();
        }
    }

    /**
     * Wires the skip button, then branches on IS_FIRST_LAUNCH_2. While that flag is not yet true,
     * the consent dialog runs; once agreen has stored true, the boot-image screen starts directly
     * through init.
     */
    private void lancher() {
        cutdown = findViewById(R.id.cutdown);
        cutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled before skip so its onFinish cannot call skip a second
                // time after MainActivity has already been started.
                countDownTimer.cancel();
                skip();
            }
        });
        boolean isFirstLaunch = SharedPreferencesUtil.get(this).getBoolean("IS_FIRST_LAUNCH_2");
        if (!isFirstLaunch) {
            showPrivateProtocolDialog();
        } else {
            init();
        }
    }

    private void updateViews() {
        // A 5000 ms countdown with 1000 ms ticks. Integer division truncates the label: a tick
        // with 4990 ms left shows "跳过 4s".
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every tick reveals the pager and skip button and hides the empty layout,
                        // so the images appear with the first tick rather than when they load.
                        view.viewpager.setVisibility(View.VISIBLE);
                        view.emptyLayout.setVisibility(View.GONE);
                        cutdown.setVisibility(View.VISIBLE);
                        cutdown.setText("跳过 " + millisUntilFinished / 1000 + "s");
                    }
                });
            }

            @Override
            public void onFinish() {
                // The screen leaves after five seconds even if no images ever arrive.
                skip();
            }
        }.start();
        ViewPagerAdapter adapter = new ViewPagerAdapter(SplashActivity.this);
        view.viewpager.setAdapter(adapter);
        // A null or empty list goes straight to skip. The timer keeps running in that case and is
        // cancelled in onDestroy once finish takes effect.
        vm.imgs.observe(this, imgs -> {
            if (imgs != null && imgs.size() > 0) {
                adapter.setImgs(imgs);
                adapter.notifyDataSetChanged();
            } else {
                skip();
            }
        });
        // The value is only stored here; it is applied in onDestroy, when switchAppIcon runs.
        vm.appIcon.observe(this, integer -> {
            appIcon = integer;
        });
        // The request is made after both observers are registered.
        vm.getImgs();
        // Reads wake-up parameters from the launching intent; onNewIntent does the same for
        // intents delivered to an existing instance.
        XInstall.getWakeUpParam(SplashActivity.this, getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XInstall.getWakeUpParam(this, intent, wakeUpAdapter);
    }

    /**
     * Toggles three launcher components without killing the process: 1 enables Alias1, 2 enables
     * Alias2, and any other value enables SplashActivity. Each branch leaves exactly one of the
     * three enabled.
     */
    private void switchAppIcon(int type) {
        PackageManager packageManager = getPackageManager();
        if (type == 1) {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias1"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".SplashActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } else if (type == 2) {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".SplashActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias2"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".SplashActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, getPackageName() + ".Alias2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the consent text and turns each bracketed title into a link in main_color that opens
     * WebViewActivity with "loadUrl" and "title" extras. Each title must appear verbatim in the
     * text, since that is the substring buildClickAndColorSpannable is given. Refusing finishes
     * the activity; agreeing opens the age dialog with type 1.
     */
    private void showPrivateProtocolDialog() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("　欢迎您来到星辰学堂。根据《常见类型移动互联网应用程序必要个人信息范围规定》，本产品属于学习教育类，主要为广大中小学校、师生、家长提供专业化、精品化、体系化资源服务，必要个人信息为：注册用户移动电话号码。请您在使用我们服务前仔细阅读《用户协议》、《隐私政策》、《隐私政策未成年（含儿童）》。\n　请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。如您拒绝本《隐私政策》，您仍然能够在无注册登录状态浏览本产品的首页、学习栏目，查看课程内容详情、公共服务等基本功能，您也可以在后续使用服务过程中单独进行授权。");
        IMUtil.buildClickAndColorSpannable(spannableStringBuilder, "《用户协议》", com.ecom.renrentong.ouicore.R.color.main_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://app.school-cloud.example/protocol/userprotocol.html");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops ClickableSpan's default underline so the link shows by colour alone.
                ds.setUnderlineText(false);
            }
        });
        IMUtil.buildClickAndColorSpannable(spannableStringBuilder, "《隐私政策》", com.ecom.renrentong.ouicore.R.color.main_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://app.school-cloud.example/protocol/private.html");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        IMUtil.buildClickAndColorSpannable(spannableStringBuilder, "《隐私政策未成年（含儿童）》", com.ecom.renrentong.ouicore.R.color.main_color, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("loadUrl", "https://app.school-cloud.example/protocol/privateyoung.html");
                    intent.putExtra("title", "隐私政策未成年（含儿童）");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this).atShow();
        dialog.getMainView().title.setVisibility(View.VISIBLE);
        dialog.getMainView().title.setText("温馨提示");
        // Without LinkMovementMethod, a TextView does not deliver clicks to its ClickableSpans.
        dialog.getMainView().tips.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.getMainView().tips.setGravity(Gravity.LEFT);
        dialog.getMainView().tips.setText(spannableStringBuilder);
        // Back and outside taps cannot dismiss the dialog, so the user has to choose one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        dialog.getMainView().btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.getMainView().btnCancel.setText("拒绝");
        dialog.getMainView().btnConfirm.setText("同意并继续");
        dialog.getMainView().btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            showYongePrivateDialog(1,"未满14周岁","已满14周岁");
        });
    }

    /**
     * Age check reused for two steps. Type 1 asks for the age: cancel (under 14) reopens the
     * dialog as type 2, which asks for guardian consent, and confirm (14 or older) goes to
     * agreen(1). In type 2, cancel finishes the activity and confirm goes to agreen(2).
     */
    private void showYongePrivateDialog(int type,String cancel,String confirm) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this).atShow();
        dialog.getMainView().title.setVisibility(View.VISIBLE);
        dialog.getMainView().title.setText("青少年守护");
        dialog.getMainView().tips.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.getMainView().tips.setGravity(Gravity.LEFT);
        dialog.getMainView().tips.setText(type == 1 ? "星辰学堂重视未成年人的个人信息保护，请确认您的年龄，便于平台基于个人信息保护政策加密存储和保护未成年人信息。":"由于您未满14周岁，请确保您已获得监护人的同意，再使用APP内的内容。");
        dialog.getMainView().imgView.setVisibility(View.VISIBLE);
        LinearLayout mainView = dialog.getMainView().mainView;
        // Converts 80 dp to pixels for the top padding of the dialog, which now shows imgView; at
        // density 3.0 that is 240 px.
        int paddingTop = (int) (80 * getResources().getDisplayMetrics().density);
        mainView.setPadding(mainView.getPaddingLeft(), paddingTop, mainView.getPaddingRight(), mainView.getPaddingBottom());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        dialog.getMainView().btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 1) {
                showYongePrivateDialog(2,"退出APP","监护人已同意");
            } else {
                finish();
            }
        });
        dialog.getMainView().btnCancel.setText(cancel);
        dialog.getMainView().btnConfirm.setText(confirm);
        dialog.getMainView().note.setVisibility(View.GONE);
        dialog.getMainView().btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            agreen(type);
        });
    }

    /**
     * Sends the consent flags as strings along with ANDROID_ID; any exception is swallowed so a
     * failed submission cannot stop the launch.
     */
    private void submit(String isAgreeUserXieyi, String under14, String isGreateGuardian) {
        try {
            String deviceID = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            vm.submitYoungPrivacy(deviceID,isAgreeUserXieyi,under14,isGreateGuardian);
        }catch (Exception ignored) {

        }
    }

    private void agreen(int type) {
        // The flag is stored first, so the next launch skips both dialogs even if a later step
        // here fails.
        SharedPreferencesUtil.get(this).setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) getApplication()).init();
        // 上报页面访问事件
        XInstall.reportEvent("event-pv", 1);
        // 统计页面浏览
        ((RRTApplication) getApplication()).getTracker().trackPageView("/splash", "欢迎页");

        // Sent as (agreed, under14, guardian): type 1 (14 or older) sends ("1", "0", "0") and type 2
        // (under 14, guardian agreed) sends ("1", "1", "1").
        submit("1",type == 1 ? "0":"1" ,type != 1 ? "1":"0");
        // After consent the app opens MainActivity directly; the boot-image countdown runs only on
        // later launches.
        skip();
    }

    // 跳转到MainActivity
    private void skip() {
        // finish removes the splash screen from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Launch path for users who have already agreed: the same page-view reporting as agreen, then
     * the image countdown.
     */
    private void init() {
        // 上报页面访问事件
        XInstall.reportEvent("event-pv", 1);
        // 统计页面浏览
        ((RRTApplication) getApplication()).getTracker().trackPageView("/splash", "欢迎页");
        // 获取闪屏页图片
        updateViews();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from calling skip on a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // 根据设置切换App图标
        switchAppIcon(appIcon);
        super.onDestroy();
        wakeUpAdapter = null;
    }

    /**
     * Page adapter for view.viewpager. It keeps the list it is given, and setImgs does not notify
     * on its own, so the caller must call notifyDataSetChanged afterwards.
     */
    private static class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {
        private Context context;
        private List<BootImage.Image> imgs;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        public void setImgs(List<BootImage.Image> imgs) {
            this.imgs = imgs;
        }

        @NonNull
        @Override
        public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
            return new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
            // Glide loads each page's image URL into its ImageView, tied to the activity context
            // held by the adapter.
            Glide.with(context).load(imgs.get(position).getUrl()).into(holder.img);
        }

        @Override
        public int getItemCount() {
            // Before setImgs runs, the list is null, so the pager has zero pages.
            return imgs == null ? 0 : imgs.size();
        }

        class ViewPagerViewHolder extends RecyclerView.ViewHolder{
            ImageView img;

            public ViewPagerViewHolder(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * 复制字符串到剪切板
     *
     * @param context 上下文
     * @param text    复制的字符串
     */
    public static void copyToClipboard(Context context, String text) {
        // 1. 检查输入
        if (context == null || text == null) {
            return;
        }
        // A missing clipboard service returns silently; any other failure shows a "copy failed"
        // toast instead of crashing.
        try {
            // 2. 获取系统剪贴板服务
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null == clipboard) {
                return;
            }
            // 3. 将文本内容放到系统剪贴板中
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            // The success toast repeats the copied ID so the user can check it on screen.
            Toast.makeText(context, "设备号:" + text + "，复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }
}
