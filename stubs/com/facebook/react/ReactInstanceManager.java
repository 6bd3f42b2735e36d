// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// creates one ReactApplicationContext (on ReactRootView.startReactApplication or the first
// onHostResume), fills it with every package's native modules, tells the listeners, and keeps the
// current activity in it. No JS handles back presses, so onBackPressed() goes to the handler, on a
// later main-loop turn as JS's answer would.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final Context application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private ReactApplicationContext context;
    private DefaultHardwareBackBtnHandler backHandler;

    ReactInstanceManager(Context application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    /**
     * Builds the context on the calling thread, calls only createNativeModules and never loads JS,
     * unlike React Native, which creates the context in the background and also makes view
     * managers.
     */
    ReactApplicationContext createContextIfNeeded() {
        if (context == null) {
            ReactApplicationContext created = new ReactApplicationContext(application);
            for (ReactPackage p : packages) {
                for (NativeModule module : p.createNativeModules(created)) {
                    created.addNativeModule(module);
                }
            }
            context = created;
            for (ReactInstanceEventListener listener : listeners) {
                listener.onReactContextInitialized(created);
            }
        }
        return context;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        createContextIfNeeded().setCurrentActivity(activity);
        backHandler = handler;
    }

    public void onHostPause(Activity activity) {
        // the paused activity stays current until another one resumes or it is destroyed
    }

    public void onHostDestroy(Activity activity) {
        if (context != null && context.getCurrentActivity() == activity) {
            context.setCurrentActivity(null);
            backHandler = null;
        }
    }

    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = backHandler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(handler::invokeDefaultOnBackPressed);
        }
    }
}
