// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

public interface OnConversationListener {
    void onSyncServerStart();

    void onSyncServerFinish();

    void onSyncServerFailed();

    void onNewConversation(List<ConversationInfo> list);

    void onConversationChanged(List<ConversationInfo> list);

    void onTotalUnreadMessageCountChanged(int count);
}
