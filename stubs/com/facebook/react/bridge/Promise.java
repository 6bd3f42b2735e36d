// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// a JS promise handed to a module method.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);
}
