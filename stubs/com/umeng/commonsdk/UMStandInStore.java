/*
 * Part of the stand-ins for the analytics and push SDK (not the real SDK): there is no server, so
 * what the app sets is kept in the app's SharedPreferences, ids are made once and kept, and each
 * event is logged.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public final class UMStandInStore {
    public static final String PREFS = "um_stand_in";
    private static final String TAG = "UMStandIn";
    private static Context sApp;

    /** The store; a null context uses the last one given (the SDK is initialised with one first). */
    public static SharedPreferences prefs(Context context) {
        if (context != null) {
            sApp = context.getApplicationContext();
        }
        return sApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
        log("set " + key + " = " + value);
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** A random id of 32 hex digits, made on first use and kept. */
    public static String id(Context context, String key) {
        String id = get(context, key);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            put(context, key, id);
        }
        return id;
    }

    /** A random locally administered MAC address, made on first use and kept. */
    public static String mac(Context context) {
        String mac = get(context, "mac");
        if (mac == null) {
            byte[] b = new byte[5];
            new Random().nextBytes(b);
            mac = String.format(Locale.US, "02:%02x:%02x:%02x:%02x:%02x", b[0], b[1], b[2], b[3], b[4]);
            put(context, "mac", mac);
        }
        return mac;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
