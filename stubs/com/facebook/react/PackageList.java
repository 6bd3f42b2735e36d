// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// autolinking would generate this list from npm packages; none are known here, so it starts empty.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost host) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
