// Stand-in for vivo Push: a device push service, notification that arrived while the app is in front.
package com.vivo.push.model;

/**
 * vivo's class also carries a title and other fields; this keeps only the content.
 */
public class UPSNotificationMessage {
    private final String content;

    public UPSNotificationMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
