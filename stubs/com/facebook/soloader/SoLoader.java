// Stand-in for React Native's SoLoader (react-android needs Android-ABI native libraries, and the JS
// bundle is not part of this project): there are no native libraries to load, so init does nothing.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
    }
}
