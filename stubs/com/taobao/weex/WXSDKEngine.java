// Stand-in for the Weex SDK used by uni-app: not served by a public registry (native engine).
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    public static void registerModule(String name, Class<?> moduleClass) throws WXException {
        if (name == null || name.isEmpty() || moduleClass == null) throw new WXException("invalid module: " + name);
        MODULES.put(name, moduleClass);
    }

    /** For runs: the class registered under this name, or null. */
    public static Class<?> getModule(String name) { return MODULES.get(name); }
}
