/*
 * Carries one push message in a form that does not depend on the channel; toJson turns it into
 * JSON with Gson.
 */
package com.ecom.renrentong.pushManager;

import com.google.gson.Gson;

/**
 * 统一的推送消息
 */
public class PushMessage {
    private int pushType;
    private String title;
    private String content;
    private String messageId;
    private String customData;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String toJson() {
        // Gson uses the field names as keys and skips null fields by default: pushType 1 with only
        // title "Hi" set gives {"pushType":1,"title":"Hi"}, so renaming a field changes the JSON.
        return new Gson().toJson(this);
    }
}
