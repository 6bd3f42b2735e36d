/*
 * Holds only a log tag constant and defines no behavior.
 */
package com.ecom.renrentong.services;

/**
 * 三星推送消息接收器
 */
public class SamsungMessageReceiver {

    private static final String TAG = "SamsungMessageReceiver";

}
