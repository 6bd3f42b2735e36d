// Stand-in for the Weex SDK used by uni-app: not served by a public registry (native engine).
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) { super(message); }
}
