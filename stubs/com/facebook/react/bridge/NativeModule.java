// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// a Java module that JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
