// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// creates the instance manager on first use from createReactInstanceManager().
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager manager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (manager == null) {
            manager = createReactInstanceManager();
        }
        return manager;
    }

    /**
     * Only the application and packages are used; unlike React Native, developer support and the
     * JS main module name are ignored.
     */
    protected ReactInstanceManager createReactInstanceManager() {
        return new ReactInstanceManager(application, getPackages());
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index";
    }
}
