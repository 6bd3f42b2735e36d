/*
 * A single shared holder that collects connection listeners in a list. addConnListener only
 * appends, so adding the same listener twice keeps both, and nothing here removes them.
 */
package com.ecom.renrentong.ouicore.im;

import io.openim.android.sdk.listener.OnConnListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM connection's events to every listener the app adds.
 */
public class IMEvent {
    private static final IMEvent INSTANCE = new IMEvent();
    private final List<OnConnListener> connListeners = new ArrayList<>();

    public static IMEvent getInstance() {
        return INSTANCE;
    }

    public void addConnListener(OnConnListener listener) {
        connListeners.add(listener);
    }
}
