// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

public class GroupInfo {
    private String groupID;
    private String groupName;
    private int status; // 3: all members muted
    private int needVerification;

    public GroupInfo(String groupID, String groupName, int status, int needVerification) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.status = status;
        this.needVerification = needVerification;
    }

    public String getGroupID() { return groupID; }

    public String getGroupName() { return groupName; }

    public int getStatus() { return status; }

    public int getNeedVerification() { return needVerification; }

    public void setNeedVerification(int needVerification) { this.needVerification = needVerification; }
}
