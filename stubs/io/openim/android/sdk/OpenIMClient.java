// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk;

import android.net.Uri;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFileUploadProgressListener;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.PutArgs;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class OpenIMClient {
    /** error code of an unknown group or a missing file */
    private static final int NOT_FOUND = 1004;
    private static final OpenIMClient INSTANCE = new OpenIMClient();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final GroupManager groupManager = new GroupManager();

    public static OpenIMClient getInstance() { return INSTANCE; }

    /**
     * Uploads nothing: it reports the whole file length as one progress step and answers with a
     * file URI of the local file, where the OpenIM SDK uploads the file to the server and answers
     * with its remote URL.
     */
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

        /**
         * Makes the user a friend at once and ignores reqMsg; in OpenIM this sends a friend
         * request that the other user must accept first.
         */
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
        private final Map<String, List<GroupMembersInfo>> members = new ConcurrentHashMap<>();

        /** Creates the group in memory (a new id when info has none) with its members, the first its owner; answers a copy. */
        public void createGroup(OnBase<GroupInfo> callback, GroupInfo info, List<GroupMembersInfo> memberList) {
            String id = info.getGroupID() == null || info.getGroupID().isEmpty() ? UUID.randomUUID().toString() : info.getGroupID();
            GroupInfo g = copy(id, info);
            g.setOwnerUserID(memberList.isEmpty() ? null : memberList.get(0).getUserID());
            if (groups.putIfAbsent(id, g) != null) callback.onError(1001, "group exists: " + id);
            else {
                members.put(id, new ArrayList<>(memberList));
                callback.onSuccess(copy(id, g));
            }
        }

        public void getGroupsInfo(OnBase<List<GroupInfo>> callback, List<String> groupIDs) {
            List<GroupInfo> result = new ArrayList<>();
            for (String id : groupIDs) {
                GroupInfo g = groups.get(id);
                if (g == null) {
                    callback.onError(NOT_FOUND, "group not found: " + id);
                    return;
                }
                result.add(copy(id, g));
            }
            callback.onSuccess(result);
        }

        /** filter 0 (all members) is the only one kept here; a page of count members from offset. */
        public void getGroupMemberList(OnBase<List<GroupMembersInfo>> callback, String groupID, int filter, int offset, int count) {
            List<GroupMembersInfo> list = members.get(groupID);
            if (list == null) callback.onError(NOT_FOUND, "group not found: " + groupID);
            else callback.onSuccess(new ArrayList<>(list.subList(Math.min(offset, list.size()), (int) Math.min(list.size(), (long) offset + count))));
        }

        public void setGroupVerification(OnBase<String> callback, String groupID, int needVerification) {
            update(callback, groupID, g -> g.setNeedVerification(needVerification));
        }

        public void changeGroupMute(OnBase<String> callback, String groupID, boolean mute) {
            update(callback, groupID, g -> g.setStatus(mute ? 3 : 0));
        }

        public void setGroupLookMemberInfo(OnBase<String> callback, String groupID, int status) {
            update(callback, groupID, g -> g.setLookMemberInfo(status));
        }

        public void setGroupApplyMemberFriend(OnBase<String> callback, String groupID, int status) {
            update(callback, groupID, g -> g.setApplyMemberFriend(status));
        }

        public void transferGroupOwner(OnBase<String> callback, String groupID, String userID) {
            List<GroupMembersInfo> list = members.getOrDefault(groupID, new ArrayList<>());
            if (list.stream().noneMatch(m -> m.getUserID().equals(userID))) callback.onError(NOT_FOUND, userID + " is no member of " + groupID);
            else update(callback, groupID, g -> g.setOwnerUserID(userID));
        }

        private void update(OnBase<String> callback, String groupID, Consumer<GroupInfo> change) {
            GroupInfo g = groups.get(groupID);
            if (g == null) callback.onError(NOT_FOUND, "group not found: " + groupID);
            else {
                change.accept(g);
                callback.onSuccess("");
            }
        }

        private static GroupInfo copy(String id, GroupInfo g) {
            GroupInfo c = new GroupInfo(id, g.getGroupName(), g.getStatus(), g.getNeedVerification());
            c.setOwnerUserID(g.getOwnerUserID());
            c.setLookMemberInfo(g.getLookMemberInfo());
            c.setApplyMemberFriend(g.getApplyMemberFriend());
            return c;
        }
    }
}
