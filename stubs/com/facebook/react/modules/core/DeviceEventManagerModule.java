// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// holds the JS event emitter type; ReactContext.getJSModule gives its implementation.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
