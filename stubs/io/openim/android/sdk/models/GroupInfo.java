// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

public class GroupInfo {
    private String groupID;
    private String groupName;
    private int status; // 3: all members muted
    private int needVerification;
    private String ownerUserID;
    private int lookMemberInfo; // 1: members may not look at other members' info
    private int applyMemberFriend; // 1: members may not add each other as friends

    public GroupInfo(String groupID, String groupName, int status, int needVerification) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.status = status;
        this.needVerification = needVerification;
    }

    public String getGroupID() { return groupID; }

    public String getGroupName() { return groupName; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getNeedVerification() { return needVerification; }

    public void setNeedVerification(int needVerification) { this.needVerification = needVerification; }

    public String getOwnerUserID() { return ownerUserID; }

    public void setOwnerUserID(String ownerUserID) { this.ownerUserID = ownerUserID; }

    public int getLookMemberInfo() { return lookMemberInfo; }

    public void setLookMemberInfo(int lookMemberInfo) { this.lookMemberInfo = lookMemberInfo; }

    public int getApplyMemberFriend() { return applyMemberFriend; }

    public void setApplyMemberFriend(int applyMemberFriend) { this.applyMemberFriend = applyMemberFriend; }
}
