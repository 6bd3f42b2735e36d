// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// makes the maps passed to JS.
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
