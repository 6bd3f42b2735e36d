// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

/** result: 1 when the asked user is a friend, else 0 */
public class FriendshipInfo {
    private final int result;

    public FriendshipInfo(int result) { this.result = result; }

    public int getResult() { return result; }
}
