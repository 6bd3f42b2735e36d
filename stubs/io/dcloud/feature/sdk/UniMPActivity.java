// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

/** Plain screen in place of the mini-program runtime: shows the app id, the extra data and the page asked for. */
public class UniMPActivity extends Activity {
    static final String EXTRA_APP_ID = "appId", EXTRA_DATA = "extraData", EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        text.setText(getIntent().getStringExtra(EXTRA_APP_ID) + "\n" + getIntent().getStringExtra(EXTRA_DATA)
                + (TextUtils.isEmpty(path) ? "" : "\n" + path));
        setContentView(text);
    }
}
