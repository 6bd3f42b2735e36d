// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// told when the React context has been created.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
