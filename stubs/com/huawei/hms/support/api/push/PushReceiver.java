/*
 * Stand-in for the Huawei push client's receiver base (not the real SDK): a BroadcastReceiver that
 * hands each intent the push service would send to the matching callback. The device's push
 * service is not rebuilt; the intents below are this stand-in's own:
 *   ACTION_TOKEN   extra EXTRA_TOKEN (String)                 -> onToken
 *   ACTION_MESSAGE extra EXTRA_MESSAGE (byte[], pass-through) -> onPushMsg
 *   ACTION_EVENT   extra EXTRA_EVENT (an Event name)          -> onEvent
 *   ACTION_STATE   extra EXTRA_STATE (boolean)                -> onPushState
 * The intent's other extras (e.g. "belongId", "pushNotifyId", "pushMsg") reach the callback as its
 * Bundle, which is empty, never null, when there are none.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.hms.support.api.push.stand_in.TOKEN";
    public static final String ACTION_MESSAGE = "com.huawei.hms.support.api.push.stand_in.MESSAGE";
    public static final String ACTION_EVENT = "com.huawei.hms.support.api.push.stand_in.EVENT";
    public static final String ACTION_STATE = "com.huawei.hms.support.api.push.stand_in.STATE";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_STATE = "pushState";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), rest(intent, EXTRA_TOKEN));
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), rest(intent, EXTRA_MESSAGE));
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), rest(intent, EXTRA_EVENT));
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_STATE, false));
        }
    }

    private static Bundle rest(Intent intent, String key) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        extras.remove(key);
        return extras;
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    /** Logs the event under the tag "PushReceiver". */
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i("PushReceiver", "event " + event);
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
