/*
 * Handles vivo push callbacks. A notification click is only logged. A new registration id is
 * logged and also reported as an analytics event that pairs the push token with the signed-in
 * account's email. Both handlers catch every Throwable and print it, so a failure never travels
 * back into the push SDK.
 */
package com.umeng.plus.android.push;

import android.content.Context;

import com.taobao.login4android.Login;
import com.umeng.analytics.MobclickAgent;
import com.umeng.plus.android.util.MLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        try {
            MLog.i(TAG, "VIVO onNotificationMessageClicked msg is " + msg.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        try {
            MLog.i(TAG, "VIVO onReceiveRegId regId is " + regId);
            //友盟推送ID和淘宝账号id关联
            String accountId = Login.getEmail();
            String eventId = "VIVOPushIDRegister";
            Map<String, Object> map = new HashMap<>();
            map.put("Token", regId);
            map.put("AcountID",accountId);
            MobclickAgent.onEventObject(context, eventId, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
