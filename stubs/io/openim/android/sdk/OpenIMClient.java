// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk;

import android.net.Uri;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFileUploadProgressListener;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.PutArgs;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OpenIMClient {
    /** error code of an unknown group or a missing file */
    private static final int NOT_FOUND = 1004;
    private static final OpenIMClient INSTANCE = new OpenIMClient();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final GroupManager groupManager = new GroupManager();

    public static OpenIMClient getInstance() { return INSTANCE; }

    public void uploadFile(OnFileUploadProgressListener listener, Object operationID, PutArgs args) {
        File file = new File(args.filePath);
        if (!file.isFile()) {
            listener.onError(NOT_FOUND, "file not found: " + args.filePath);
            return;
        }
        listener.onProgress(file.length());
        listener.onSuccess("{\"url\":" + JSONObject.quote(Uri.fromFile(file).toString()) + "}");
    }

    public static class FriendshipManager {
        private final Set<String> friends = ConcurrentHashMap.newKeySet();

        public void checkFriend(OnBase<List<FriendshipInfo>> callback, List<String> userIDs) {
            List<FriendshipInfo> result = new ArrayList<>();
            for (String id : userIDs) result.add(new FriendshipInfo(friends.contains(id) ? 1 : 0));
            callback.onSuccess(result);
        }

        public void addFriend(OnBase<String> callback, String userID, String reqMsg) {
            friends.add(userID);
            callback.onSuccess("");
        }
    }

    public static class ConversationManager {
        private volatile long globalRecvMessageOpt;

        public void setGlobalRecvMessageOpt(OnBase<String> callback, long opt) {
            globalRecvMessageOpt = opt;
            callback.onSuccess("");
        }

        /** For runs: the last value set. */
        public long getGlobalRecvMessageOpt() { return globalRecvMessageOpt; }
    }

    public static class GroupManager {
        private final Map<String, GroupInfo> groups = new ConcurrentHashMap<>();

        /** Creates the group in memory (a new id when info has none); answers a copy. */
        public void createGroup(OnBase<GroupInfo> callback, GroupInfo info) {
            String id = info.getGroupID() == null || info.getGroupID().isEmpty() ? UUID.randomUUID().toString() : info.getGroupID();
            GroupInfo g = new GroupInfo(id, info.getGroupName(), info.getStatus(), info.getNeedVerification());
            if (groups.putIfAbsent(id, g) != null) callback.onError(1001, "group exists: " + id);
            else callback.onSuccess(copy(g));
        }

        public void getGroupsInfo(OnBase<List<GroupInfo>> callback, List<String> groupIDs) {
            List<GroupInfo> result = new ArrayList<>();
            for (String id : groupIDs) {
                GroupInfo g = groups.get(id);
                if (g == null) {
                    callback.onError(NOT_FOUND, "group not found: " + id);
                    return;
                }
                result.add(copy(g));
            }
            callback.onSuccess(result);
        }

        public void setGroupVerification(OnBase<String> callback, String groupID, int needVerification) {
            GroupInfo g = groups.get(groupID);
            if (g == null) callback.onError(NOT_FOUND, "group not found: " + groupID);
            else {
                g.setNeedVerification(needVerification);
                callback.onSuccess("");
            }
        }

        public void changeGroupMute(OnBase<String> callback, String groupID, boolean mute) {
            GroupInfo g = groups.computeIfPresent(groupID, (id, old) ->
                    new GroupInfo(id, old.getGroupName(), mute ? 3 : 0, old.getNeedVerification()));
            if (g == null) callback.onError(NOT_FOUND, "group not found: " + groupID);
            else callback.onSuccess("");
        }

        private static GroupInfo copy(GroupInfo g) {
            return new GroupInfo(g.getGroupID(), g.getGroupName(), g.getStatus(), g.getNeedVerification());
        }
    }
}
