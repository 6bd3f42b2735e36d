// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// the context the native modules live in. "JS" is whatever a run registers with
// addJSEventListener: getJSModule(RCTDeviceEventEmitter.class).emit(name, data) hands each event
// to those listeners. The host fills in the modules (addNativeModule) and the current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    public interface JSEventListener {
        void onEvent(String eventName, Object data);
    }

    private final List<JSEventListener> jsListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, NativeModule> modules = new LinkedHashMap<>();
    private final RCTDeviceEventEmitter emitter = (eventName, data) -> {
        Log.d("ReactContext", "JS event " + eventName + ": " + data);
        for (JSEventListener listener : jsListeners) {
            listener.onEvent(eventName, data);
        }
    };
    private Activity currentActivity;

    ReactContext(Context base) {
        super(base);
    }

    public void addJSEventListener(JSEventListener listener) {
        jsListeners.add(listener);
    }

    /**
     * Any type but RCTDeviceEventEmitter gives null here, unlike React Native, which returns a
     * proxy for any JavaScriptModule interface.
     */
    public <T> T getJSModule(Class<T> type) {
        return type.isInstance(emitter) ? type.cast(emitter) : null;
    }

    public void addNativeModule(NativeModule module) {
        modules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        return type.cast(modules.get(type));
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
