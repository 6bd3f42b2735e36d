// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// a native module bound to its React context.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        // Gives back whatever the constructor got, null included, where React Native's version
        // throws through an assertion when there is no context.
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public void onCatalystInstanceDestroy() {
    }
}
