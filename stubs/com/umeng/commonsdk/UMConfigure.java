/*
 * Stand-in for the analytics SDK's UMConfigure (not the real SDK): keeps the init values and
 * switches in the app's SharedPreferences and makes the ids once.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sLogEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        init(context, null, null, deviceType, pushSecret);
    }

    /** A null appkey or channel keeps the one given before. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (appkey != null) {
            UMStandInStore.put(context, "appkey", appkey);
        }
        if (channel != null) {
            UMStandInStore.put(context, "channel", channel);
        }
        UMStandInStore.put(context, "device_type", String.valueOf(deviceType));
        UMStandInStore.put(context, "push_secret", pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
        UMStandInStore.put(null, "log_enabled", String.valueOf(enabled));
    }

    public static boolean isDebugLog() {
        return sLogEnabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        UMStandInStore.put(null, "encrypt_enabled", String.valueOf(enabled));
    }

    public static String getUMIDString(Context context) {
        return UMStandInStore.id(context, "umid");
    }

    /** The device id and the mac. */
    public static String[] getTestDeviceInfo(Context context) {
        return new String[]{UMStandInStore.id(context, "device_id"), UMStandInStore.mac(context)};
    }
}
