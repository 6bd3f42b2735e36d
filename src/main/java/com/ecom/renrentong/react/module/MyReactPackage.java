/*
 * Registers the app's native modules with React Native and adds no view managers.
 */
package com.ecom.renrentong.react.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules for JS.
 */
public class MyReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new instance of each module, all bound to the given context; a module
        // reaches JS only if it is listed here.
        return Arrays.asList(new MyIntentModule(reactContext), new QuickLogin(reactContext), new ScanBridge(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
