// Stand-in for Xiaomi MiPush: a device push service, a pushed message (notified = shown in the
// notification bar, else pass-through).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Xiaomi's MiPushMessage also carries extras, topic, alias and a pass-through flag; this keeps
 * four fields.
 */
public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String title;
    private final String content;
    private final boolean notified;

    public MiPushMessage(String messageId, String title, String content, boolean notified) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.notified = notified;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
