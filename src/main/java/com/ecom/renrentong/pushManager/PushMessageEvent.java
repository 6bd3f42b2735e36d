/*
 * Wraps one PushMessage so it can be posted as an event; the reference never changes after
 * construction.
 */
package com.ecom.renrentong.pushManager;

/**
 * EventBus 推送消息事件
 */
public class PushMessageEvent {
    private final PushMessage message;

    public PushMessageEvent(PushMessage message) {
        this.message = message;
    }

    public PushMessage getMessage() {
        return message;
    }
}
