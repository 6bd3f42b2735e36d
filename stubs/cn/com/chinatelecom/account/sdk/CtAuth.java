// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.api.CtSetting;

import java.util.UUID;

public class CtAuth {
    static final String MASKED_NUMBER = "138****0000";
    private static final CtAuth INSTANCE = new CtAuth();
    private String appId;
    AuthPageConfig pageConfig;
    AuthViewConfig viewConfig;
    ResultListener authListener;
    Activity authActivity;

    public static CtAuth getInstance() { return INSTANCE; }

    /**
     * Only appId is kept, so context, appSecret and debug have no effect in this stub, whereas the
     * SDK uses them to set itself up.
     */
    public void init(Context context, String appId, String appSecret, boolean debug) { this.appId = appId; }

    /**
     * Answers at once on the calling thread with a fixed success and the fixed masked number,
     * without the carrier network request the SDK makes.
     */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult(appId == null
                ? "{\"result\":-8001,\"msg\":\"CtAuth is not initialised\"}"
                : "{\"result\":0,\"msg\":\"success\",\"operatorType\":\"CT\",\"number\":\"" + MASKED_NUMBER + "\"}");
    }

    public void openAuthActivity(Context context, AuthPageConfig page, AuthViewConfig view, ResultListener listener) {
        pageConfig = page;
        viewConfig = view;
        authListener = listener;
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by the auth page's login button when the privacy box is checked. */
    void answerLogin() {
        authListener.onResult("{\"result\":0,\"msg\":\"success\",\"data\":{\"accessCode\":\"" + code()
                + "\",\"authCode\":\"" + code() + "\"}}");
    }

    private static String code() { return UUID.randomUUID().toString().replace("-", ""); }

    public void finishAuthActivity() {
        if (authActivity != null) authActivity.finish();
    }

    public String getOperatorType() { return "CT"; }
}
