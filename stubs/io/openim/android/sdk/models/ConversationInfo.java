// Stand-in for the OpenIM Android SDK: the client of an IM server (would send traffic off this machine); kept in memory.
package io.openim.android.sdk.models;

/**
 * Empty here; the OpenIM model carries the conversation's fields.
 */
public class ConversationInfo {
}
