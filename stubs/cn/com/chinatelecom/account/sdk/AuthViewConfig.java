// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.sdk;

import cn.com.chinatelecom.account.sdk.inter.OnViewClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthViewConfig {
    int privacyTextId, statusBarColor;
    CharSequence privacyText;
    boolean statusBarLightMode;
    final Map<Integer, OnViewClickListener> clickListeners = new LinkedHashMap<>();

    public static class Builder {
        private final AuthViewConfig c = new AuthViewConfig();

        public Builder setPrivacyTextView(int id, CharSequence text) { c.privacyTextId = id; c.privacyText = text; return this; }

        public Builder setStatusBarView(int color, boolean lightMode) { c.statusBarColor = color; c.statusBarLightMode = lightMode; return this; }

        public Builder setViewClickListener(int id, OnViewClickListener l) { c.clickListeners.put(id, l); return this; }

        public AuthViewConfig build() { return c; }
    }
}
