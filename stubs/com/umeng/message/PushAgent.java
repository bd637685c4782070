/*
 * Stand-in for the push SDK's PushAgent (not the real SDK). There is no push server: the device
 * token is made once and kept, aliases and settings are kept in the app's SharedPreferences, and
 * each callback is answered at once.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.commonsdk.UMStandInStore;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    /** All state lives in the store, so any instance serves. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void setDisplayNotificationNumber(int number) {
        UMStandInStore.put(mContext, "display_notification_number", String.valueOf(number));
    }

    /** Registration needs the push secret given to UMConfigure.init. */
    public void register(IUmengRegisterCallback callback) {
        if (TextUtils.isEmpty(UMStandInStore.get(mContext, "push_secret"))) {
            callback.onFailure("-1", "push secret not set");
            return;
        }
        callback.onSuccess(UMStandInStore.id(mContext, "device_token"));
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        changeAlias(alias, type, true, callback);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        changeAlias(alias, type, false, callback);
    }

    private void changeAlias(String alias, String type, boolean add, UTrack.ICallBack callback) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callback.onMessage(false, "alias or type is empty");
            return;
        }
        SharedPreferences prefs = UMStandInStore.prefs(mContext);
        Set<String> aliases = new HashSet<>(prefs.getStringSet("alias_" + type, new HashSet<>()));
        if (add) {
            aliases.add(alias);
        } else {
            aliases.remove(alias);
        }
        prefs.edit().putStringSet("alias_" + type, aliases).apply();
        UMStandInStore.log((add ? "add alias " : "delete alias ") + type + " " + alias);
        callback.onMessage(true, "ok");
    }
}
