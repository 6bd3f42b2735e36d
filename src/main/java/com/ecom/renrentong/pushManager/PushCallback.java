/*
 * Receives what a push manager produces: tokens and errors tagged with its push type, plus
 * incoming and clicked messages.
 */
package com.ecom.renrentong.pushManager;

/**
 * 推送回调
 */
public interface PushCallback {
    void onTokenReceived(String token, int pushType);

    void onMessageReceived(PushMessage message);

    void onNotificationClicked(PushMessage message);

    void onError(String error, int pushType, int code);
}
