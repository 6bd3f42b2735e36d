// Stand-in for the Weex SDK used by uni-app: not served by a public registry (native engine).
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    public static void registerModule(String name, Class<?> moduleClass) throws WXException {
        // Only records the class and never throws; Weex's version returns a boolean.
        MODULES.put(name, moduleClass);
    }
}
