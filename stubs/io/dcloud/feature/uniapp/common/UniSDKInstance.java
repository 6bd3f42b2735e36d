// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.uniapp.common;

import android.content.Context;

/** The mini-program instance a module runs in; a run creates it with the Context to use. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
