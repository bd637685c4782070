/*
 * Stand-in for the login SDK's Login entry (not the real SDK): holds the signed-in account in
 * memory, opens the stand-in login screen and reports results through LoginBroadcastHelper.
 */
package com.taobao.login4android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class Login {
    private static String email;
    private static String userId;

    public static void init(Context context, String channel, String appVersion, LoginEnvType envType,
                            DefaultTaobaoAppProvider provider) {
        provider.setTTID(channel);
        provider.setEnvType(envType.envType);
        AppInfo.getInstance().setAppVersion(appVersion);
        DataProviderFactory.setApplicationContext(context.getApplicationContext());
        DataProviderFactory.setDataProvider(provider);
    }

    /** With show, opens the login screen; the result comes as a broadcast. */
    public static void login(boolean show) {
        if (show) {
            Context context = DataProviderFactory.getApplicationContext();
            context.startActivity(new Intent(context, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Called by the login screen when the account store takes the account. */
    public static void onLoginSuccess(String account, String id) {
        email = account;
        userId = id;
        LoginBroadcastHelper.sendLoginBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGIN_SUCCESS, null);
    }

    /** The session is cleared after the receivers ran, so they still read the account that leaves. */
    public static void logout() {
        LoginBroadcastHelper.sendLoginBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGOUT,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        email = null;
                        userId = null;
                    }
                });
    }

    public static String getEmail() {
        return email;
    }

    public static String getUserId() {
        return userId;
    }
}
