/*
 * Stand-in for the vendor push SDK's PushClient (not the real SDK). SUPPORTED says whether the
 * device has the vendor's push service; turning push on answers 0 (success); the reg id is made
 * once and kept in the app's SharedPreferences.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {
    public static boolean SUPPORTED = true;
    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        return SUPPORTED;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public String getRegId() {
        SharedPreferences prefs = mContext.getSharedPreferences("vendor_push_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        return regId;
    }
}
