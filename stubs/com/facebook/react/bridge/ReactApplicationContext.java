// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// the React context handed to packages and modules.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
