/*
 * Stand-in for the login SDK's LoginBroadcastHelper (not the real SDK): login results go out as
 * broadcasts inside the app, their action the LoginAction's name.
 */
package com.taobao.login4android.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class LoginBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends the action to the registered receivers; then, when not null, runs after them all.
     */
    public static void sendLoginBroadcast(Context context, LoginAction action, BroadcastReceiver then) {
        Intent intent = new Intent(action.name()).setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null, then, null, Activity.RESULT_OK, null, null);
    }
}
