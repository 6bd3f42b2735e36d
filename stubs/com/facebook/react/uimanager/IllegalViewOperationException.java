// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// thrown for an invalid view operation.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String message) {
        super(message);
    }
}
