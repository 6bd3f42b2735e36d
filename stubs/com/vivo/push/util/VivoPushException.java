// Stand-in for vivo Push: a device push service, refusing to initialize.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
