// Stand-in for Huawei HMS Push Kit: a device push service, a message handed to HmsMessageService.
package com.huawei.hms.push;

/**
 * Carries no data, unlike HMS's RemoteMessage.
 */
public class RemoteMessage {
}
