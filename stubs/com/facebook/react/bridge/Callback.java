// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// a JS function handed to a module method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
