// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.sdk;

import java.util.List;

public class DCSDKInitConfig {
    boolean capsule, enableBackground;
    String menuFontSize, menuFontColor, menuFontWeight;
    List<MenuActionSheetItem> menuItems;

    public static class Builder {
        private final DCSDKInitConfig c = new DCSDKInitConfig();

        public Builder setCapsule(boolean v) { c.capsule = v; return this; }

        public Builder setMenuDefFontSize(String v) { c.menuFontSize = v; return this; }

        public Builder setMenuDefFontColor(String v) { c.menuFontColor = v; return this; }

        public Builder setMenuDefFontWeight(String v) { c.menuFontWeight = v; return this; }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> v) { c.menuItems = v; return this; }

        public Builder setEnableBackground(boolean v) { c.enableBackground = v; return this; }

        public DCSDKInitConfig build() { return c; }
    }
}
