// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// a map passed to JS, kept in insertion order; toString() is its JSON text.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In React Native WritableMap is an interface with more put methods, such as putBoolean and
 * putNull; here it is a class.
 */
public class WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    WritableMap() {
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
