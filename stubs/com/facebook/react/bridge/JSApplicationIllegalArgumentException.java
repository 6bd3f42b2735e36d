// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// thrown by a module for a bad argument from JS.
package com.facebook.react.bridge;

/**
 * React Native's class extends JSApplicationCausedNativeException rather than RuntimeException
 * directly.
 */
public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }
}
