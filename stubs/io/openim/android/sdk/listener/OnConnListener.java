// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.listener;

public interface OnConnListener {
    void onConnecting();

    void onConnectSuccess();

    void onConnectFailed(long code, String error);

    void onKickedOffline();

    void onUserTokenExpired();
}
