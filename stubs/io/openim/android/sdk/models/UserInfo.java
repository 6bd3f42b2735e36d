// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

public class UserInfo {
    private String userID;
    private String nickname;
    private int globalRecvMsgOpt;

    public String getUserID() { return userID; }

    public String getNickname() { return nickname; }

    public int getGlobalRecvMsgOpt() { return globalRecvMsgOpt; }
}
