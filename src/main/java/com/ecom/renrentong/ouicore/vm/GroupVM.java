/*
 * Sends group setting changes and member queries for the group held in groupsInfo to the OpenIM
 * group manager. Results come back through callback, which logs errors and forwards successes. For
 * settings the screens show, thenSet first applies the same change to the held GroupInfo and then
 * runs the caller's onSuccess.
 */
package com.ecom.renrentong.ouicore.vm;

import androidx.core.util.Consumer;

import com.ecom.renrentong.ouicore.base.BaseViewModel;
import com.ecom.renrentong.ouicore.base.vm.State;
import com.ecom.renrentong.ouicore.utils.L;

import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * The group a group screen shows (installed through Easy by whoever opens it) and its settings.
 * A setting that the IM client takes is also set on groupsInfo.
 */
public class GroupVM extends BaseViewModel {
    /** the most members one getGroupMemberList call asks for */
    private static final int MEMBER_PAGE = 1000;
    /**
     * groupID() reads this on every call, so it must hold a group before any method here runs.
     */
    public final State<GroupInfo> groupsInfo = new State<>();

    public void setGroupVerification(int needVerification, Consumer<String> onSuccess) {
        // Passes onSuccess straight through, so nothing on groupsInfo changes here.
        OpenIMClient.getInstance().groupManager.setGroupVerification(callback(onSuccess), groupID(), needVerification);
    }

    public void changeGroupMute(boolean mute, Consumer<String> onSuccess) {
        // On success the held group's status becomes 3 when muted and 0 when not.
        OpenIMClient.getInstance().groupManager.changeGroupMute(callback(thenSet(g -> g.setStatus(mute ? 3 : 0), onSuccess)), groupID(), mute);
    }

    public void setGroupLookMemberInfo(int status, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().groupManager.setGroupLookMemberInfo(callback(thenSet(g -> g.setLookMemberInfo(status), onSuccess)), groupID(), status);
    }

    public void setGroupApplyMemberFriend(int status, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().groupManager.setGroupApplyMemberFriend(callback(thenSet(g -> g.setApplyMemberFriend(status), onSuccess)), groupID(), status);
    }

    public void getGroupMemberList(Consumer<List<GroupMembersInfo>> onSuccess) {
        // A single request with count MEMBER_PAGE; no further page is asked for, so a larger group
        // reaches onSuccess only in part.
        OpenIMClient.getInstance().groupManager.getGroupMemberList(callback(onSuccess), groupID(), 0, 0, MEMBER_PAGE);
    }

    public void transferGroupOwner(String userID, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().groupManager.transferGroupOwner(callback(thenSet(g -> g.setOwnerUserID(userID), onSuccess)), groupID(), userID);
    }

    private String groupID() {
        return groupsInfo.getValue().getGroupID();
    }

    /** On success: the change on groupsInfo's group, then onSuccess. */
    private Consumer<String> thenSet(Consumer<GroupInfo> change, Consumer<String> onSuccess) {
        // The change runs before onSuccess, so a callback that reads groupsInfo already sees the
        // new value.
        return data -> {
            change.accept(groupsInfo.getValue());
            onSuccess.accept(data);
        };
    }

    /**
     * Errors are only logged, so on failure onSuccess never runs and the caller's view stays as it
     * was.
     */
    private static <T> OnBase<T> callback(Consumer<T> onSuccess) {
        return new OnBase<T>() {
            @Override
            public void onError(int code, String error) {
                L.d("GroupVM", code + ": " + error);
            }

            @Override
            public void onSuccess(T data) {
                onSuccess.accept(data);
            }
        };
    }
}
