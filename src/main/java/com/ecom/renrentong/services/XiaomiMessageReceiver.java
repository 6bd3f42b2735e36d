/*
 * Xiaomi push receiver that turns SDK callbacks into app-level push events. Pass-through messages
 * and notification clicks become PushMessage objects tagged with the Xiaomi type and are sent to
 * AppPushManager as a received message or a click. A register result passes its first argument to
 * AppPushManager as the token. onCommandResult records successful command arguments in instance
 * fields, and those fields stay inside this object. Notification arrivals are only logged.
 */
package com.ecom.renrentong.services;

import android.content.Context;
import android.util.Log;

import com.ecom.renrentong.pushManager.AppPushManager;
import com.ecom.renrentong.pushManager.PushConstants;
import com.ecom.renrentong.pushManager.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送消息接收器
 * 继承自PushMessageReceiver
 */
public class XiaomiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaomiMessageReceiver";

    /**
     * Last arguments of successful commands, written only by onCommandResult; each stays null
     * until its command succeeds.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * Pass-through messages and clicks go to AppPushManager; arrivals are only logged here.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(TAG, "Xiaomi pass through message received");
        handleXiaomiMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i(TAG, "Xiaomi notification clicked");
        handleXiaomiNotificationClick(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "Xiaomi register result received");
        String command = message.getCommand();
        // The token is forwarded whatever the result code. Only the "register" command with at
        // least one argument reaches AppPushManager.
        if ("register".equals(command)) {
            List<String> args = message.getCommandArguments();
            if (args != null && !args.isEmpty()) {
                String token = args.get(0);
                AppPushManager.getInstance(context).onTokenReceived(token, PushConstants.PUSH_TYPE_XIAOMI);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.i(TAG, "Xiaomi onNotificationMessageArrived");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null. For example, a one-element list gives cmdArg1 = list[0]
        // and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only a zero result code updates a field; any other code leaves the earlier value in
            // place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Unsetting stores the returned alias in mAlias, just as setting does.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, the start and end of the window, stored as given.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 处理小米推送消息
     */
    private void handleXiaomiMessage(Context context, MiPushMessage message) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPushType(PushConstants.PUSH_TYPE_XIAOMI);
        pushMessage.setTitle(message.getTitle());
        pushMessage.setContent(message.getContent());
        pushMessage.setMessageId(message.getMessageId());
        // The message content also fills the custom data field, so consumers of custom data see
        // the raw content.
        pushMessage.setCustomData(message.getContent());

        AppPushManager.getInstance(context).onMessageReceived(pushMessage);
    }

    /**
     * 处理小米通知栏消息点击
     */
    private void handleXiaomiNotificationClick(Context context, MiPushMessage message) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPushType(PushConstants.PUSH_TYPE_XIAOMI);
        pushMessage.setTitle(message.getTitle());
        pushMessage.setContent(message.getContent());
        pushMessage.setMessageId(message.getMessageId());

        AppPushManager.getInstance(context).onNotificationClicked(pushMessage);
    }
}
