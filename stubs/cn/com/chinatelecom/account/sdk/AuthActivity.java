// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.inter.OnViewClickListener;
import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import java.util.Map;

/** Shows the app's auth layout configured through AuthPageConfig / AuthViewConfig. */
public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtAuth auth = CtAuth.getInstance();
        auth.authActivity = this;
        int[] ids = auth.pageConfig.authViewIds;
        AuthViewConfig view = auth.viewConfig;
        setContentView(auth.pageConfig.authLayoutId);
        ((TextView) findViewById(ids[1])).setText(CtAuth.MASKED_NUMBER);
        TextView privacy = findViewById(view.privacyTextId);
        privacy.setText(view.privacyText);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        UiHandler uiHandler = new UiHandler();
        for (Map.Entry<Integer, OnViewClickListener> e : view.clickListeners.entrySet()) {
            findViewById(e.getKey()).setOnClickListener(v -> e.getValue().onClick(v, uiHandler));
        }
        CheckBox checkBox = findViewById(ids[7]);
        findViewById(ids[3]).setOnClickListener(v -> {
            if (checkBox.isChecked()) auth.answerLogin();
        });
    }

    @Override
    protected void onDestroy() {
        if (CtAuth.getInstance().authActivity == this) CtAuth.getInstance().authActivity = null;
        super.onDestroy();
    }
}
