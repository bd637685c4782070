/*
 * Receives callbacks from Huawei's push service and mostly logs them. When a token arrives, it is
 * reported as the analytics event "HWPushIDRegister" together with the logged-in account's email.
 * Pass-through payloads are decoded and logged. Notification-click events are logged and then
 * passed to the base receiver. Every override catches Throwable, so a failure only prints a stack
 * trace. A private helper builds a notification that opens the app's launch activity with a URL
 * extra.
 */
package com.umeng.plus.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.huawei.hms.support.api.push.PushReceiver;
import com.taobao.login4android.Login;
import com.umeng.analytics.MobclickAgent;
import com.umeng.plus.android.R;
import com.umeng.plus.android.util.MLog;
import com.umeng.plus.android.util.UMClientUtils;

import java.util.HashMap;
import java.util.Map;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    public static final String PRIMARY_CHANNEL = "default";
    public static final String ACTION_UPDATEUI = "action.updateUI";

    private final int pushId = 1;

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        try {
            MLog.i(TAG, "huawei onToken ～～～～～～");
            MLog.i(TAG, "huawei Token为:" + token);
            //这地方将token上传到友盟+，可以根据token往accountid上面推送消息
            String acountID = Login.getEmail();
            // The token and account id go into one event so the analytics side can tie a device
            // token to an account.
            Map<String, Object> map = new HashMap<>();
            map.put("Token", token);
            map.put("AcountID", acountID);
            MobclickAgent.onEventObject(context, "HWPushIDRegister", map);
            // If extras is null, this throws after the event has already been sent, and the catch
            // below swallows the error.
            String belongId = extras.getString("belongId");
            MLog.i(TAG, "huawei belongId为:" + belongId);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            MLog.i(TAG, "huawei onPushMsg ～～～～～～");
            // A null payload fails here and falls through to the final return false; malformed
            // UTF-8 bytes are replaced rather than rejected.
            String content = new String(msg, "UTF-8");
            MLog.i(TAG, "huawei 收到PUSH透传消息,消息内容为:" + content);
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private void createNotify(Context context, String title, String context_content, String url, int notifyId) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder mBuilder = null;
        // From Android 8.0 (API 26), a notification needs a channel. Re-creating the "default"
        // channel on each call keeps its existing importance rather than resetting it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        // An app without a launcher activity gets no notification and no broadcast.
        if (appIntent == null) {
            return;
        }
        appIntent.setPackage(null);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tapped notification hands this URL to the launched activity under the extra
        // "messageUrl".
        appIntent.putExtra("messageUrl",url);
        PendingIntent contextIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
        mBuilder.setContentTitle(title)
                .setContentText(context_content)
                .setContentIntent(contextIntent)
                .setTicker(title + ":" + context_content)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.logo);

        Notification mNotification = mBuilder.build();
        // Auto-cancel removes the notification from the shade once the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        mNotificationManager.notify(notifyId, mNotification);
        // The broadcast is sent only after the notification has been posted.
        UMClientUtils.sendBroadcast(context, url);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        try {
            MLog.i(TAG, "huawei onEvent ～～～～～～");
            // An opened notification and a button click are handled the same way; a missing id is
            // logged as 0.
            if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN
                    .equals(event)) {
                int notifyId = extras.getInt("pushNotifyId", 0);
                MLog.i(TAG, "huawei 收到通知栏消息点击事件,notifyId:" + notifyId);
            }
            String message = extras.getString("pushMsg");
            // The superclass still receives every event, whether or not it is a click.
            super.onEvent(context, event, extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            MLog.i(TAG, "huawei onPushState ～～～～～～");
            MLog.i("TAG", "huawei Push连接状态为:" + pushState);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
