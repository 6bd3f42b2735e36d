// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {
    int authLayoutId, privacyDialogLayoutId, webviewLayoutId;
    /** goBack, maskedPhone, brand, loginButton, loading, loginText, otherWay, privacyCheckbox, privacyText */
    int[] authViewIds, privacyDialogViewIds, webviewViewIds;

    public static class Builder {
        private final AuthPageConfig c = new AuthPageConfig();

        public Builder setAuthActivityLayoutId(int id) { c.authLayoutId = id; return this; }

        public Builder setAuthActivityViewIds(int goBack, int phone, int brand, int loginBtn, int loading,
                                              int loginText, int otherWay, int checkbox, int privacyText) {
            c.authViewIds = new int[]{goBack, phone, brand, loginBtn, loading, loginText, otherWay, checkbox, privacyText};
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int id) { c.privacyDialogLayoutId = id; return this; }

        public Builder setPrivacyDialogViewIds(int privacy, int cancel, int confirm) {
            c.privacyDialogViewIds = new int[]{privacy, cancel, confirm};
            return this;
        }

        public Builder setWebviewActivityLayoutId(int id) { c.webviewLayoutId = id; return this; }

        public Builder setWebviewActivityViewIds(int goBack, int progressBar, int webView) {
            c.webviewViewIds = new int[]{goBack, progressBar, webView};
            return this;
        }

        public AuthPageConfig build() { return c; }
    }
}
