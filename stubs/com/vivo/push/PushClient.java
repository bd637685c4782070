/*
 * Stand-in for the vendor push SDK's PushClient (not the real SDK). SUPPORTED says whether the
 * device has the vendor's push service; turning push on answers TURN_ON_STATE (0, success) later on
 * the main thread, as the service would; the reg id is made once and kept in the app's
 * SharedPreferences.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    public static boolean SUPPORTED = true;
    public static int TURN_ON_STATE = 0;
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

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(TURN_ON_STATE));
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
