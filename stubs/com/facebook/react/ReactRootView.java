// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// the view a JS app renders into. With no JS, it shows the module name and RN_launch_path as text.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        appProperties = initialProperties;
        manager.createContextIfNeeded();
        TextView text = new TextView(getContext());
        text.setText(initialProperties == null ? moduleName : moduleName + " " + initialProperties.getString("RN_launch_path", ""));
        removeAllViews();
        addView(text);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
