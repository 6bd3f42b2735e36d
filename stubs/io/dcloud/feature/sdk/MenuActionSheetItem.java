// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    final String title, id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
