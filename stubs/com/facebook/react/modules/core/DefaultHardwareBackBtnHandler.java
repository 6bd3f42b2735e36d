// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// takes the back press that JS does not handle.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
