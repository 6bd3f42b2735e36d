// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

public class GroupMembersInfo {
    private final String userID;
    private final String nickname;

    public GroupMembersInfo(String userID, String nickname) {
        this.userID = userID;
        this.nickname = nickname;
    }

    public String getUserID() { return userID; }

    public String getNickname() { return nickname; }
}
