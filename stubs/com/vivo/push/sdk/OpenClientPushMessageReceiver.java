/*
 * Stand-in for the vivo push client's receiver base (not the real SDK): a BroadcastReceiver that
 * hands each intent the push service would send to the matching callback. The device's push
 * service is not rebuilt; the intents below are this stand-in's own:
 *   ACTION_REG_ID                extra EXTRA_REG_ID (String)         -> onReceiveRegId
 *   ACTION_NOTIFICATION_CLICKED  extras EXTRA_MSG_ID (long),
 *                                EXTRA_TITLE, EXTRA_CONTENT (String) -> onNotificationMessageClicked
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_REG_ID = "com.vivo.push.stand_in.REG_ID";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.vivo.push.stand_in.NOTIFICATION_CLICKED";
    public static final String EXTRA_REG_ID = "regId";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REG_ID.equals(intent.getAction())) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(
                    intent.getLongExtra(EXTRA_MSG_ID, 0), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);
}
