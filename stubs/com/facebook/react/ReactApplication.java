// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// the application that owns the React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
